package ad.renderer

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner

/**
 * Plain stand-in for the MRAID renderer's fullscreen view (the renderer is not rebuilt here): an
 * empty frame that shows no creative, so it never grants a reward nor dismisses itself.
 */
internal class FullscreenView(lifecycleOwner: LifecycleOwner) {
    // The owner is the renderer activity.
    val rootView: View = FrameLayout(lifecycleOwner as Context)
    var onRewardGranted: () -> Unit = {}
    var onDismissed: () -> Unit = {}

    fun markAsSkippable() {}

    fun resume() {}

    fun pause() {}

    fun destroy() {}
}
