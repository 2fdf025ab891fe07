/*
 * Defers registering the ad view with the session; invoking it adds no friendly obstructions.
 */
package app.ads.media

import android.view.View
import com.iab.omid.library.outfit7.adsession.AdSession

class UpdateMainAdViewContinuation(private val manager: OmSessionManager, private val session: AdSession, private val adView: View) {
    suspend operator fun invoke() {
        manager.updateMainAdView(session, adView, emptyMap())
    }
}
