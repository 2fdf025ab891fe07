/*
 * Relays Dorlebex rewarded-ad SDK events to the AdMob mediation callbacks. A load success wraps
 * the ad in DorlebexRewardedAd, passes it to the load callback and keeps the returned ad callback
 * in the shared holder. Reward, impression, open, close and show-failure events then go to that
 * callback, and they are dropped while the holder is still null. A load failure goes straight to
 * the load callback.
 */
package ads.mediation.dorlebex

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.dorlebex.sdk.api.ads.fullscreen.rewarded.RewardedAd
import com.dorlebex.sdk.api.ads.fullscreen.rewarded.RewardedAdCallback
import com.dorlebex.sdk.api.general.DorlebexError
import com.ixtenix.inventory.navidad.adapters.admob.tm.custom.dorlebex.AdmobTMDorlebexAdapter
import kotlin.jvm.internal.Ref

class DorlebexRewardedCallback(
    private val holder: Ref.ObjectRef<MediationRewardedAdCallback?>,
    private val loadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
    private val adapter: AdmobTMDorlebexAdapter
) :
    RewardedAdCallback {

    override fun onRewardReceived() {
        holder.element?.onUserEarnedReward()
    }

    override fun onAdImpression() {
        holder.element?.reportAdImpression()
    }

    override fun onAdShown(ad: RewardedAd) {
        holder.element?.onAdOpened()
    }

    override fun onAdFailedToLoad(error: DorlebexError) {
        // The SDK error is not passed on, so AdMob always gets this fixed message.
        loadCallback.onFailure(
            adapter.getDorlebexSDKInitError("Rewarded ad load failed")
        )
    }

    override fun onAdLoaded(ad: RewardedAd) {
        // The holder is filled only here, so reward or show events that arrive before onSuccess
        // returns are not forwarded.
        holder.element = loadCallback.onSuccess(DorlebexRewardedAd(ad))
    }

    override fun onAdClosed(ad: RewardedAd) {
        holder.element?.onAdClosed()
    }

    /**
     * A show failure is reported through the callback kept in holder.
     */
    override fun onAdFailedToShow(error: DorlebexError) {
        holder.element?.onAdFailedToShow(
            adapter.getDorlebexSDKInitError("Rewarded ad no offers")
        )
    }
}
