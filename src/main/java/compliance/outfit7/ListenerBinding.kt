/*
 * Pairs a ConsentListener with a CheckResultMapper; the facade registers this pair with the core.
 */
package compliance.outfit7

import app.config.ConsentListener

class ListenerBinding(
    val resultMapper: CheckResultMapper,
    val listener: ConsentListener,
)
