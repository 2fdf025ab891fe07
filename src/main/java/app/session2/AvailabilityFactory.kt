package app.session2

import androidx.fragment.app.FragmentActivity
import app.sessions.SessionManager

/** Finds the video ad loaded for an ad unit among the ad sources of the inventory. */
class AvailabilityFactory(
    private val adapterSource: Map<String, VideoAd>,
    private val session: SessionManager,
) {
    fun lookup(activity: FragmentActivity, adUnitId: String): VideoAd? = adapterSource[adUnitId]

    interface VideoAd {
        fun show(adUnitId: String, format: String?, onExit: (String?) -> Unit)
    }
}
