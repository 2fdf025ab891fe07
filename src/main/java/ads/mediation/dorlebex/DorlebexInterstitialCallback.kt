/*
 * Relays Dorlebex interstitial SDK events to the AdMob mediation callbacks. A load success wraps
 * the ad in DorlebexInterstitialAd, passes it to the load callback and keeps the returned ad
 * callback in the shared holder. Impression, open, close and show-failure events then go to that
 * callback, and they are dropped while the holder is still null. A load failure goes straight to
 * the load callback.
 */
package ads.mediation.dorlebex

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.dorlebex.sdk.api.ads.fullscreen.interstitial.InterstitialAd
import com.dorlebex.sdk.api.ads.fullscreen.interstitial.InterstitialAdCallback
import com.dorlebex.sdk.api.general.DorlebexError
import com.ixtenix.inventory.navidad.adapters.admob.tm.custom.dorlebex.AdmobTMDorlebexAdapter
import kotlin.jvm.internal.Ref

class DorlebexInterstitialCallback(
    private val holder: Ref.ObjectRef<MediationInterstitialAdCallback?>,
    private val loadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
    private val adapter: AdmobTMDorlebexAdapter
) :
    InterstitialAdCallback {

    override fun onAdImpression() {
        holder.element?.reportAdImpression()
    }

    override fun onAdShown(ad: InterstitialAd) {
        holder.element?.onAdOpened()
    }

    override fun onAdFailedToLoad(error: DorlebexError) {
        // The SDK error is not passed on, so AdMob always gets this fixed message.
        loadCallback.onFailure(
            adapter.getDorlebexSDKInitError("Interstitial ad load failed")
        )
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        // The holder is filled only here, so show events that arrive before onSuccess returns are
        // not forwarded.
        holder.element = loadCallback.onSuccess(DorlebexInterstitialAd(ad))
    }

    override fun onAdClosed(ad: InterstitialAd) {
        holder.element?.onAdClosed()
    }

    /**
     * A show failure is reported through the show callback, with its own message.
     */
    override fun onAdFailedToShow(error: DorlebexError) {
        holder.element?.onAdFailedToShow(
            adapter.getDorlebexSDKInitError("Interstitial ad no offers")
        )
    }
}
