/*
 * Forwards callbacks from Bigo banners, ironSource rewarded ads, TaurusX banners and AdMob rewards
 * to the app's listeners, looking up the target in callbackRef at each event. Most callbacks cast
 * the referent to AdEventListener, but Bigo load results go through BigoBannerAdapter and the
 * AdMob reward goes through AdMobRewardedAdapter. So the callbacks an instance can receive depend
 * on its referent's type. Events are renamed on the way: shown and impression events become
 * onAdLoaded followed by onAdOpened, and a load becomes onAdClosed. A successful Bigo banner load
 * also attaches the banner to its adapter.
 */
package ads.rewarded

import ads.supersonic.IronSourceErrorMapper

import app.ads.adapter.BigoBannerAdapter
import app.adapter.AdEventListener
import app.support.SupportUtils
import app.utils.AdUtils
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.ironsource.mediationsdk.logger.IronSourceError
import com.taurusx.tax.api.OnTaurusXBannerListener
import com.taurusx.tax.api.TaurusXAdError
import com.unity3d.ironsourceads.rewarded.RewardedAd
import com.unity3d.ironsourceads.rewarded.RewardedAdListener
import java.lang.ref.WeakReference
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.BannerAd
import app.ads.adapter.WeakAdListener

/**
 * One listener serves several networks' callbacks. callbackRef must hold the type each callback
 * casts to: AdEventListener, BigoBannerAdapter, or AdMobRewardedAdapter. A referent of another
 * type throws ClassCastException. Once the referent is collected, every callback does nothing.
 * (Its Vungle callbacks are built in src/main/java.)
 */
internal class AdCallbackListener(
    private val adKind: Int,
    private val callbackRef: WeakReference<*>
) : OnUserEarnedRewardListener, AdLoadListener<BannerAd>, AdInteractionListener,
    RewardedAdListener, OnTaurusXBannerListener {

    /**
     * A close is reported as onAdClicked, and the adKind 2 branch does the same as the default.
     */
    override fun onAdClosed() {
        when (adKind) {
            2 -> (callbackRef.get() as AdEventListener?)?.onAdClicked()
            else -> (callbackRef.get() as AdEventListener?)?.onAdClicked()
        }
    }

    /**
     * Bigo show errors and Bigo request errors use separate SupportUtils mappers. This one feeds
     * onAdError, while onError reports a load failure through the banner adapter's callback.
     */
    override fun onAdError(error: AdError) {
        (callbackRef.get() as AdEventListener?)?.onAdError(SupportUtils.mapBigoShowError(error))
    }

    override fun onAdOpened() {}

    /**
     * The listener is read once, so the onAdLoaded and onAdOpened pair reaches one object.
     * onRewardedAdShown and onAdImpression repeat this pair.
     */
    override fun onAdShown() {
        val listener = callbackRef.get() as AdEventListener?
        if (listener != null) {
            listener.onAdLoaded()
            listener.onAdOpened()
        }
    }

    /**
     * Here the referent is a BigoBannerAdapter. If its callback is null, the failure is dropped.
     */
    override fun onError(error: AdError) {
        (callbackRef.get() as BigoBannerAdapter?)?.callback
            ?.onAdLoadFailed(SupportUtils.mapBigoRequestError(error))
    }

    override fun onRewardedAdClicked(rewardedAd: RewardedAd) {
        (callbackRef.get() as AdEventListener?)?.onAdImpression()
    }

    override fun onRewardedAdDismissed(rewardedAd: RewardedAd) {
        (callbackRef.get() as AdEventListener?)?.onAdClicked()
    }

    /**
     * ironSource show failures go through the load-error mapper and arrive as onAdError.
     */
    override fun onRewardedAdFailedToShow(rewardedAd: RewardedAd, error: IronSourceError) {
        (callbackRef.get() as AdEventListener?)?.onAdError(IronSourceErrorMapper.mapIronSourceLoadError(error))
    }

    override fun onRewardedAdShown(rewardedAd: RewardedAd) {
        val listener = callbackRef.get() as AdEventListener?
        if (listener != null) {
            listener.onAdLoaded()
            listener.onAdOpened()
        }
    }

    /**
     * The two onUserEarnedReward overloads differ by argument type. ironSource's RewardedAd
     * version sends onAdShown, while AdMob's RewardItem version tells AdMobRewardedAdapter to
     * report the reward.
     */
    override fun onUserEarnedReward(rewardedAd: RewardedAd) {
        (callbackRef.get() as AdEventListener?)?.onAdShown()
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (callbackRef.get() as AdMobRewardedAdapter?)?.adapterAdRewarded()
    }

    override fun onAdClicked() {
        when (adKind) {
            2 -> (callbackRef.get() as AdEventListener?)?.onAdImpression()
            else -> (callbackRef.get() as AdEventListener?)?.onAdImpression()
        }
    }

    override fun onAdLoaded() {
        (callbackRef.get() as AdEventListener?)?.onAdClosed()
    }

    override fun onAdLoaded(ad: BannerAd) {
        (callbackRef.get() as BigoBannerAdapter?)?.let {
            // Later interaction events for this banner go to a new WeakAdListener that holds the
            // adapter's callback weakly, not to this instance.
            ad.setAdInteractionListener(WeakAdListener(0, WeakReference(it.callback)))
            // content is set before onAdClosed is sent, so the callback can already reach the
            // loaded banner.
            it.content = ad
            it.callback?.onAdClosed()
        }
    }

    /**
     * A null TaurusX error is passed on as a null load error instead of being mapped.
     */
    override fun onAdFailedToLoad(error: TaurusXAdError?) {
        (callbackRef.get() as AdEventListener?)?.onAdLoadFailed(error?.let { AdUtils.mapTaurusXError(it) })
    }

    override fun onAdImpression() {
        val listener = callbackRef.get() as AdEventListener?
        if (listener != null) {
            listener.onAdLoaded()
            listener.onAdOpened()
        }
    }
}
