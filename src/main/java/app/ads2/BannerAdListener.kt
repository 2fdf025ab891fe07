package app.ads2

import interstitial.AdapterBase
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import errors.AdError2

/**
 * Forwards [AdListener] callbacks from an [AdManagerAdView] to its adapter.
 *
 * Callback mapping:
 *  - [onAdLoaded]           → applies the view's ad size as its ad sizes and calls
 *    [AdapterBase.notifyLoaded].
 *  - [onAdFailedToLoad]     → converts the [LoadAdError] (code + message) to an [AdError2].
 *    Codes 0 and 1 map to 3, every other code maps to 9.
 *  - [onAdImpression]       → [AdapterBase.notifyImpression].
 *  - [onAdOpened]           → [AdapterBase.notifyClicked].
 *  - [onAdClicked]          → [AdapterBase.notifyClicked]. Together with [onAdOpened] this is
 *    deduplicated by [clickReported], so only the first of these callbacks reports a click.
 *  - [onAdClosed]           → [AdapterBase.notifyClosed] with `false`.
 *
 * Its paid-event registration stays outside (see the README).
 *
 * @param adapter The adapter that receives all forwarded events.
 * @param placeholder The [AdManagerAdView] this listener is attached to.
 */
internal class BannerAdListener(private val adapter: AdapterBase, private val placeholder: AdManagerAdView) : AdListener() {
    /**
     * Shared by onAdOpened and onAdClicked and never reset here, so each listener instance reports
     * at most one click.
     */
    private var clickReported = false

    override fun onAdLoaded() {
        val adView = placeholder
        val responseInfo = adView.responseInfo
        if (responseInfo != null) {
            responseInfo.toString()
        }
        // Sets the view's ad sizes to the single size it actually loaded with.
        adView.setAdSizes(adView.adSize)
        adapter.notifyLoaded()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        val code = error.code.toString()
        val message = error.message
        error.domain
        val codeString = code
        val codeInt: Int? = if (codeString == null) null else codeString.toInt()
        // SDK codes 0 and 1 map to 3 and anything else maps to 9. For example, code 2 gives 9.
        val adErrorCode = when (codeInt) {
            0 -> 3
            1 -> {
                3
            }

            null -> {
                9
            }

            else -> 9
        }
        // The detail keeps the original SDK code as text, for example "2".
        val adError = AdError2(adErrorCode, message = message, sdkCode = codeInt?.toString(), cause = null)
        adapter.notifyLoadFailed(adError)
    }

    override fun onAdImpression() {
        adapter.notifyImpression()
    }

    override fun onAdOpened() {
        if (!clickReported) {
            adapter.notifyClicked()
            this.clickReported = true
        }
    }

    override fun onAdClicked() {
        if (!clickReported) {
            adapter.notifyClicked()
            this.clickReported = true
        }
    }

    override fun onAdClosed() {
        // Closing the banner is reported as a close that is not full screen.
        adapter.notifyClosed(false)
    }
}
