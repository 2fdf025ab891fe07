/*
 * Exposes the app bundle of a macro context, possibly null, as a one-argument function.
 */
package app.ads

internal object ContextFieldGetter : Function1<MacroContext, String?> {
    override fun invoke(context: MacroContext): String? = context.appBundle
}
