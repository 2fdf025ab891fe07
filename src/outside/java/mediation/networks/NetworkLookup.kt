/*
 * Finds the NetworkEntry whose info name exactly equals the adapter name, or returns null if none
 * matches.
 */
package mediation.networks

internal object NetworkLookup {
    fun findByName(adapterName: String): NetworkEntry? =
        NetworkEntry.entries.find { it.info.name == adapterName }
}
