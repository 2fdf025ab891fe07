/*
 * Holds an ad identifier as a nullable registry and value pair.
 */
package app.ads

data class AdIdentifier(
    val idRegistry: String?,
    val value: String?
) {
    override fun toString() = "UniversalAdId(idRegistry=$idRegistry, value=$value)"
}
