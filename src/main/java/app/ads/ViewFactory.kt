/*
 * Creates a new AdView2 for the given context on each call, with the return type narrowed from
 * Any.
 */
package app.ads

import android.content.Context

internal object ViewFactory : (Context) -> Any {

    override fun invoke(context: Context): AdView2 {
        return AdView2(context)
    }
}
