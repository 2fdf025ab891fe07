/*
 * Adapts a two-argument function type so each call hands the validation result and the stored
 * error callback to owner.handle.
 */
package app.ads

internal class ContextFoldFunction(
    private val owner: app.ads.ContextOwner,
    private val callback: app.ads.ErrorCallback
) : kotlin.jvm.functions.Function2<app.ads.ValidationResult, app.ads.utils.Context, kotlin.Unit> {
    override fun invoke(result: app.ads.ValidationResult, context: app.ads.utils.Context) {
        owner.handle(result, callback)
    }
}
