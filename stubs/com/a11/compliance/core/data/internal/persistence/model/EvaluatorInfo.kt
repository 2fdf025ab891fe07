// Stand-in for the compliance SDK's evaluator settings, which no registry serves: the parameters
// an evaluator of a preference collector is configured with.
package com.a11.compliance.core.data.internal.persistence.model

class EvaluatorInfo(val parameters: Map<String, String>?)
