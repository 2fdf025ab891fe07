/*
 * Records the impression activity's requested orientation into a private field.
 */
package app.ads

import com.chartboost.sdk.view.CBImpressionActivity

class OrientationLocker(
        private val activity: CBImpressionActivity?,
        private val rendererActivityBridge: RendererActivityBridge,
        private val tracker: AdResponse2?,
        private val displayMeasurement: Repository
) {

    /**
     * Stays -1 until a save succeeds.
     */
    private var savedOrientation = -1

    fun saveOriginalOrientation() {
        try {
            // A null activity throws here and is caught, so only an error is logged and the saved
            // value is left as it was.
            savedOrientation = activity!!.requestedOrientation
        } catch (e: Exception) {
            Logger.logError("saveOriginalOrientation: ", e)
        }
    }
}
