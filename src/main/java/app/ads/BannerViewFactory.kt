/*
 * Singleton factory function that turns any Context into a new ContextView.
 */
package app.ads

import android.content.Context

internal object BannerViewFactory : (Context) -> ContextView {
	override fun invoke(context: Context): ContextView = ContextView(context)
}
