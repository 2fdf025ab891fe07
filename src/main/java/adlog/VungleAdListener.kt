/*
 * Relays Vungle full-screen ad events to an AdEventListener that is held only through a weak
 * reference, so each forward is skipped once that listener has been collected. Several events
 * arrive under other names: load is sent as onAdClosed, end as onAdImpression, and reward as
 * onAdShown. Start and left-application events are dropped.
 */
package adlog

import app.adapter.AdEventListener
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

/**
 * type changes only impression handling, and only the value 0 does anything extra.
 */
internal class VungleAdListener(
    private val type: Int,
    private val cbToRefMap: WeakReference<AdEventListener?>,
) : RewardedAdListener {

    override fun onAdLoaded(baseAd: BaseAd) {
        cbToRefMap.get()?.onAdClosed()
    }

    override fun onAdStart(baseAd: BaseAd) {
    }

    /**
     * The listener always gets onAdLoaded first; onAdOpened, when sent, comes after it.
     */
    override fun onAdImpression(baseAd: BaseAd) {
        cbToRefMap.get()?.let {
            it.onAdLoaded()
            // Type 0 additionally reports onAdOpened on impression
            if (type == 0) {
                it.onAdOpened()
            }
        }
    }

    override fun onAdEnd(baseAd: BaseAd) {
        cbToRefMap.get()?.onAdImpression()
    }

    override fun onAdClicked(baseAd: BaseAd) {
        cbToRefMap.get()?.onAdClicked()
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
    }

    /**
     * Play failures are converted with mapToLoadError and load failures with mapToAdError, so each
     * failure kind goes through its own mapper method.
     */
    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        cbToRefMap.get()?.let { callback ->
            callback.onAdError(VungleErrorMapper.mapToLoadError(adError))
        }
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        cbToRefMap.get()?.let { callback ->
            callback.onAdLoadFailed(VungleErrorMapper.mapToAdError(adError))
        }
    }

    override fun onAdRewarded(baseAd: BaseAd) {
        cbToRefMap.get()?.onAdShown()
    }
}
