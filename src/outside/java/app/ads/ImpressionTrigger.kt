/*
 * When the template is shown, ends a displayed impression whose view is not playing by stopping
 * the view and reporting an error. A missing holder is only logged.
 */
package app.ads

/** Completes the displayed impression when the template is shown. */
internal class ImpressionTrigger(private val owner: AdViewModel) : () -> Unit {

    override fun invoke() {
        val holder = getImpressionHolder(owner)
        when (holder) {
            null -> Logger.log("Impression interface is missing in template show")

            else -> {
                val impression = (holder as AdSessionHolder2).delegate ?: return
                // An impression that is not in the DISPLAYED state, or whose view is still
                // playing, is left untouched.
                if (impression.state != ImpressionState.DISPLAYED ||
                    impression.impressionView.isPlaying
                ) return
                impression.stopView()
                impression.onError()
            }
        }
    }
}
