package app.ads

import android.content.Context
import android.widget.FrameLayout

/**
 * The plain root view an ad is laid out in, made from a Context alone (BannerViewFactory,
 * ContextViewFactory, ContextToPlayerFactory); OMID measures it as the session's root view.
 */
open class ContextView(context: Context) : FrameLayout(context)
