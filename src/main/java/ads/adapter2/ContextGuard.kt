/*
 * Hook for checking a context against an AdController; its body does nothing.
 */
package ads.adapter2

import android.content.Context

object ContextGuard {

    fun checkContext(adController: AdController, context: Context) {
    }
}
