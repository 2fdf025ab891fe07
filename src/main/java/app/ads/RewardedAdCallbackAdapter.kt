/*
 * Turns Chartboost rewarded-ad events into calls on the navidadCallback of a RewardedAdapter,
 * which target holds through a weak reference. Each event reads the reference again, so once the
 * adapter has been collected, events are dropped without error. A cache failure becomes an
 * AdError2 passed to onAdLoadFailed. A show failure goes through CommonUtils.reportError. A
 * request to show produces no callback.
 */
package app.ads

import app.view.CommonUtils
import chartboost.adapter.RewardedAdapter
import errors.AdError2
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.*
import java.lang.ref.WeakReference

// Holds a weak reference to a RewardedAdapter. (Type 0 forwarded to the Chartboost SDK's own rewarded ad
// adapter, an SDK internal merged into this class; that branch stays outside.)
class RewardedAdCallbackAdapter(@JvmField val target: Any,@JvmField val type: Int) : RewardedCallback {
    @Override
    override fun onAdClicked(adSessionInfo: ClickEvent, error: ClickError?) {
        when (type) {
            else -> (target as WeakReference<RewardedAdapter>).get()?.navidadCallback?.onAdImpression()
        }
    }

    override fun onAdDismiss(adSessionInfo: DismissEvent) {
        when (type) {
            else -> (target as WeakReference<RewardedAdapter>).get()?.navidadCallback?.onAdClicked()
        }
    }

    override fun onAdExpired(
        adObject: ExpiredEvent
    ) {
        // Non-zero types fall back to the callback's default onAdExpired.
        when (type) {
            else -> super.onAdExpired(adObject)
        }
    }

    override fun onAdLoaded(adSessionInfo: CacheEvent, error: CacheError?) {
        when (type) {
            else -> {
                val adapterRef = target as WeakReference<RewardedAdapter>
                // On error, failure is reported and the method returns before the success call
                // below. If the adapter is already collected, run is skipped and the call below
                // also finds a cleared reference, so nothing is sent.
                if (error != null) {
                    adapterRef.get()?.run {
                        val message = error.exception?.message
                        // CACHE_FILE_EMPTY gives 2, CACHE_FAILURE and CACHE_FILE_FIND_ERROR both
                        // give 4, CACHE_FILE_IO_ERROR gives 7, and REQUIRES_SESSION or any
                        // unlisted code gives 9.
                        val code = when (error.code) {
                            CacheError.Code.REQUIRES_SESSION -> 9
                            CacheError.Code.CACHE_FAILURE -> 4
                            CacheError.Code.CACHE_FILE_IO_ERROR -> 7
                            CacheError.Code.CACHE_FILE_FIND_ERROR -> 4
                            CacheError.Code.CACHE_FILE_EMPTY -> 2
                            else -> 9
                        }
                        // The enum name goes along as well, so the SDK reason survives the
                        // many-to-one mapping; the message may be null.
                        navidadCallback.onAdLoadFailed(
                            AdError2(
                                code,
                                message,
                                error.code.name,
                                null
                            )
                        )
                        // Because run is inline, this returns from onAdLoaded itself.
                        return
                    }
                }
                adapterRef.get()?.navidadCallback?.onAdClosed()
            }
        }
    }

    override fun onRewardEarned(
        adSessionInfo: RewardEvent
    ) {
        when (type) {
            else -> (target as WeakReference<RewardedAdapter>).get()?.navidadCallback?.onAdShown()
        }
    }

    override fun onAdRequestedToShow(adSessionInfo: ShowEvent) {
        when (type) {
            else -> Unit
        }
    }

    override fun onAdShown(adSessionInfo: ShowEvent, error: ShowError?) {
        when (type) {
            else -> (target as WeakReference<RewardedAdapter>).get()?.let { adapter ->
                error?.let {
                    val navidadCode = when (it.code) {
                        ShowError.Code.EMPTY -> 1
                        else -> 4
                    }
                    val errorDescription = it.exception?.message
                    CommonUtils.reportError(navidadCode, errorDescription, adapter.navidadCallback)
                }
            }
        }
    }

    override fun onImpressionRecorded(adSessionInfo: ImpressionEvent) {
        when (type) {
            else -> (target as WeakReference<RewardedAdapter>).get()?.navidadCallback?.onAdLoaded()
        }
    }
}
