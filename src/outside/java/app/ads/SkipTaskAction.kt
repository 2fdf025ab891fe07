/*
 * Action that skips the controller's current impression and does nothing when there is none.
 */
package app.ads

internal class SkipAction(private val controller: ImpressionController) : () -> Unit {
                override fun invoke() {
                    controller.currentImpression?.skip(SkipMode.SKIP)
                }
            }
