/*
 * Callable action that asks the impression controller to refresh.
 */
package app.ads

internal class RefreshAction(private val controller: ImpressionController) : () -> Unit {
                override fun invoke() {
                    controller.refresh()
                }
            }
