/*
 * Gives an empty handler for each banner listener event. Each handler takes the listener and the
 * ad info, and the load-failure handler also takes the error.
 */
package ads.levelplay

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

// No-op default implementations of the banner listener callbacks.
internal object LevelPlayBannerCallbacks {

    fun onAdLoaded(listener: LevelPlayBannerAdViewListener, adInfo: LevelPlayAdInfo) {

    }

    fun onAdDisplayed(listener: LevelPlayBannerAdViewListener, adInfo: LevelPlayAdInfo) {

    }

    /**
     * The error argument is accepted but never read, like every other argument in this object.
     */
    fun onAdLoadFailed(
        listener: LevelPlayBannerAdViewListener,
        adInfo: LevelPlayAdInfo,
        error: LevelPlayAdError,
    ) {

    }

    fun onAdClicked(listener: LevelPlayBannerAdViewListener, adInfo: LevelPlayAdInfo) {

    }

    fun onAdCollapsed(listener: LevelPlayBannerAdViewListener, adInfo: LevelPlayAdInfo) {

    }

    fun onAdExpanded(listener: LevelPlayBannerAdViewListener, adInfo: LevelPlayAdInfo) {

    }
}
