package com.ixtenix.felis

/**
 * The video gallery closed: for a gallery opened with a source, the engine gets the close message
 * with the gallery's result parameters.
 */
class DispatchFunction(
    private val source: String?,
    private val activity: MainActivity,
) : (String?) -> Unit {
    override fun invoke(params: String?) {
        if (!source.isNullOrEmpty()) {
            val message = params ?: ""

            activity.engineMessenger.send("NativeInterface", "_OnFullscreenVideoClose", message)
        }
    }
}
