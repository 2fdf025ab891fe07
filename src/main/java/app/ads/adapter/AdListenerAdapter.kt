/*
 * Relays Vungle ad callbacks to an AdEventListener that is reached through a weak reference, so
 * the SDK holding this object does not keep the listener alive. Each forwarding callback reads
 * ownerRef afresh and does nothing once the owner is gone. Every callback switches on adType, but
 * only onAdImpression acts differently for 6, where it also signals onAdOpened. All other branches
 * match for every type, and onAdLeftApplication and onAdStart do nothing.
 */
package app.ads.adapter

import adlog.VungleErrorMapper
import app.adapter.AdEventListener
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

// Forwards the Vungle callbacks to the owner held in ownerRef; adType picks the per-network handling.
// (The Bigo, ironSource and TaurusX callbacks of this merged listener stay in src/outside/java.)
class AdListenerAdapter(
    val adType: Int,
    val ownerRef: WeakReference<AdEventListener?>
) : BaseAdListener {

    override fun onAdLeftApplication(baseAd: BaseAd) {
        when (adType) {
            6 -> Unit
            else -> Unit
        }
    }

    /**
     * Vungle's end-of-ad event reaches the owner as onAdClicked, whatever adType is.
     */
    override fun onAdEnd(baseAd: BaseAd) {
        when (adType) {
            6 -> {
                // get() returns null once the owner has been collected, and the safe calls then
                // drop the event without error.
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdClicked()
            }
            else -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdClicked()
            }
        }
    }

    /**
     * A finished Vungle load is passed to the owner as onAdClosed, not onAdLoaded.
     */
    override fun onAdLoaded(baseAd: BaseAd) {
        when (adType) {
            6 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdClosed()
            }
            else -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdClosed()
            }
        }
    }

    /**
     * With adType 6, one impression makes two owner calls, onAdLoaded then onAdOpened. Any other
     * type gets only onAdLoaded.
     */
    override fun onAdImpression(baseAd: BaseAd) {
        when (adType) {
            6 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdLoaded()
                listener?.onAdOpened()
            }
            else -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdLoaded()
            }
        }
    }

    /**
     * Play failures go through mapToLoadError to onAdError. Load failures further down use
     * mapToAdError and onAdLoadFailed, so the two paths use different mappers.
     */
    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        when (adType) {
            6 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdError(VungleErrorMapper.mapToLoadError(adError))
            }
            else -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdError(VungleErrorMapper.mapToLoadError(adError))
            }
        }
    }

    override fun onAdStart(baseAd: BaseAd) {
        when (adType) {
            6 -> Unit
            else -> Unit
        }
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        when (adType) {
            6 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdLoadFailed(VungleErrorMapper.mapToAdError(adError))
            }
            else -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdLoadFailed(VungleErrorMapper.mapToAdError(adError))
            }
        }
    }

    /**
     * A Vungle click is reported to the owner as onAdImpression.
     */
    override fun onAdClicked(baseAd: BaseAd) {
        when (adType) {
            6 -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdImpression()
            }
            else -> {
                val listener = ownerRef.get() as AdEventListener?
                listener?.onAdImpression()
            }
        }
    }
}
