/*
 * Turns Chartboost interstitial callbacks into calls on the navidadCallback of the adapter that
 * target weakly references, with kind choosing the adapter class. Every handler resolves the
 * reference on each event and does nothing once the adapter has been collected. The event names do
 * not line up one to one: a click is forwarded as onAdImpression, a dismiss as onAdClicked, a
 * successful cache as onAdClosed and a recorded impression as onAdLoaded. Cache and show errors
 * become failure reports.
 */
package chartboost.adapter

import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ExpiredEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import errors.AdError2
import app.view.CommonUtils
import java.lang.ref.WeakReference

/**
 * For kinds 0 and 1 the target must be a WeakReference to an InterstitialAdapter or a
 * RewardedInterstitialAdapter; a mismatched target throws ClassCastException on the first event.
 * (Other kinds forwarded to an SDK internal merged into this class; those branches stay outside.)
 */
class ChartboostListener(private val target: Any, private val kind: Int) : InterstitialCallback {


    /**
     * Forwarded as onAdImpression, not as a click; error is ignored.
     */
    override fun onAdClicked(event: ClickEvent, error: ClickError?) {

        when (kind) {

            0 -> {
                ((target as WeakReference<*>).get() as InterstitialAdapter?)?.apply {
                    navidadCallback.onAdImpression()
                }

            }

            1 -> {
                ((target as WeakReference<*>).get() as RewardedInterstitialAdapter?)?.apply {
                    navidadCallback.onAdImpression()
                }
            }
        }

    }


    override fun onAdDismiss(event: DismissEvent) {

        when (kind) {
            0 -> {
                val listener = (target as WeakReference<*>).get() as InterstitialAdapter?

                listener?.navidadCallback?.onAdClicked()
            }

            // For kind 1 a dismiss yields onAdShown and then onAdClicked, in that order.
            1 -> {
                val listener = (target as WeakReference<*>).get() as RewardedInterstitialAdapter?
                listener?.navidadCallback?.onAdShown()

                // The reference is read again; a cleared WeakReference stays cleared, so if the
                // first read was null this one is too.
                val listener2 = (target as WeakReference<*>).get() as RewardedInterstitialAdapter?
                listener2?.navidadCallback?.onAdClicked()

            }
        }

    }

    /**
     * Kinds 0 and 1 defer to the interface's default handling; other kinds do nothing here.
     */
    override fun onAdExpired(event: ExpiredEvent) {
        when (kind) {
            0, 1 -> {
                super.onAdExpired(event)
            }
        }
    }


    override fun onAdLoaded(event: CacheEvent, error: CacheError?) {
        when (kind) {
            0 -> {

                val reference = target as WeakReference<*>

                // A non-null error becomes onAdLoadFailed with the mapped code, the exception
                // message and the error code's enum name, and the return skips the success report.
                // If the adapter is already collected the code falls through, but the second get()
                // also returns null, so nothing is reported.
                if (error != null) {
                    val listener = reference.get() as InterstitialAdapter?
                    if (listener != null) {
                        listener.navidadCallback.onAdLoadFailed(
                            AdError2(
                                cacheErrorCode(error.code),
                                error.exception?.message,
                                error.code.name,
                                null
                            )
                        )
                        return
                    }
                }
                (reference.get() as InterstitialAdapter?)?.apply {
                    // A successful cache is reported as onAdClosed.
                    navidadCallback.onAdClosed()
                }
            }

            1 -> {

                val reference = target as WeakReference<*>
                if (error != null) {
                    val listener = reference.get() as RewardedInterstitialAdapter?
                    if (listener != null) {
                        listener.navidadCallback.onAdLoadFailed(
                            AdError2(
                                cacheErrorCode(error.code),
                                error.exception?.message,
                                error.code.name,
                                null
                            )
                        )
                        return
                    }
                }
                (reference.get() as RewardedInterstitialAdapter?)?.apply {
                    navidadCallback.onAdClosed()
                }

            }
        }
    }

    /**
     * Show requests produce no callback for any kind.
     */
    override fun onAdRequestedToShow(event: ShowEvent) {
        when (kind) {
            0, 1 -> {
            }
        }
    }

    /**
     * Only failed shows are reported, through CommonUtils.reportError with the code from
     * showErrorCode; a successful show sends nothing from this handler.
     */
    override fun onAdShown(event: ShowEvent, error: ShowError?) {


        when (kind) {
            0 -> {
                if (error != null) {
                    ((target as WeakReference<*>).get() as InterstitialAdapter?)?.apply {
                        CommonUtils.reportError(
                            showErrorCode(error.code),
                            error.exception?.message,
                            navidadCallback
                        )
                    }
                }
            }

            1 -> {
                if (error != null) {
                    ((target as WeakReference<*>).get() as RewardedInterstitialAdapter?)?.apply {
                        CommonUtils.reportError(
                            showErrorCode(error.code),
                            error.exception?.message,
                            navidadCallback
                        )
                    }
                }

            }
        }

    }

    /**
     * A recorded impression is forwarded as onAdLoaded.
     */
    override fun onImpressionRecorded(event: ImpressionEvent) {
        when (this.kind) {
            0 -> {
                val listener = (this.target as WeakReference<*>).get() as InterstitialAdapter?
                listener?.navidadCallback?.onAdLoaded()
            }

            1 -> {
                val listener = (this.target as WeakReference<*>).get() as RewardedInterstitialAdapter?
                listener?.navidadCallback?.onAdLoaded()
            }
        }
    }
}
