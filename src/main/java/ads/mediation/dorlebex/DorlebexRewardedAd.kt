/*
 * Wraps a Dorlebex rewarded ad as an AdMob mediation rewarded ad; showing it calls the SDK ad's
 * show, and a null ad shows nothing.
 */
package ads.mediation.dorlebex

import android.content.Context
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.dorlebex.sdk.api.ads.fullscreen.rewarded.RewardedAd

class DorlebexRewardedAd(private val rewardedAd: RewardedAd?) : MediationRewardedAd {

    override fun showAd(context: Context) {
        rewardedAd?.show()
    }
}
