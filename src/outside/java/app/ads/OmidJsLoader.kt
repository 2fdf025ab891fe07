/*
 * Reads OMID JS through the resources loader, saves it through the store and returns it. A null
 * read skips saving, and any exception is logged and yields null.
 */
package app.ads

class OmidJsLoader(
    val sharedPrefsHelper: ImpressionStore,
    val resourcesLoader: ClickHandler,
) {

    companion object {
        @JvmField
        var enabled = true
    }

    fun load(): String? =
        try {
            resourcesLoader.loadOmidJs()?.let {
                sharedPrefsHelper.saveOmidJs(it)
                it
            }
        } catch (e: Exception) {
            Logger.logError("OmidJS resource file exception", e)
            null
        }
}
