/*
 * Function object that builds a new ContextView from each Context.
 */
package app.ads

import android.content.Context

object ContextToPlayerFactory : (Context) -> ContextView {
    override fun invoke(context: Context): ContextView {
        return ContextView(context)
    }
}
