/*
 * Wraps a Dorlebex interstitial as an AdMob mediation interstitial; showing it calls the SDK ad's
 * show.
 */
package ads.mediation.dorlebex

import android.content.Context
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.dorlebex.sdk.api.ads.fullscreen.interstitial.InterstitialAd

class DorlebexInterstitialAd(private val interstitialAd: InterstitialAd?) :
    MediationInterstitialAd {

    override fun showAd(context: Context) {
        // The context is unused, and a null ad makes this do nothing.
        interstitialAd?.show()
    }
}
