package com.ixtenix.engine.compliance

class ComplianceBindingImpl : ComplianceBinding
