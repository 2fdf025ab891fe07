package app.ads

import android.content.Context

/**
 * Creates [ContextView] instances from a [Context].
 */
internal object ContextViewFactory : (Context) -> ContextView {
    override fun invoke(arg1: Context): ContextView {
        // A new view is created on every call, and nothing is cached.
        return ContextView(arg1)
    }
}
