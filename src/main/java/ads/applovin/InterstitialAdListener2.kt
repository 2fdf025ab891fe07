/*
 * Forwards MAX interstitial callbacks to an ApplovinInterstitialAdapter held by weak reference,
 * doing nothing once it has been collected. A load records revenue, expiry and network details on
 * the adapter and its last response before the load result is dispatched; other callbacks map
 * straight to the adapter's display, click, close and error dispatchers.
 */
package ads.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import errors.AdError2
import java.lang.ref.WeakReference
import java.util.Locale

class InterstitialAdListener2 constructor(adDelegate: WeakReference<ApplovinInterstitialAdapter>) :
    MaxAdListener {
    private val adRef = adDelegate

    override fun onAdLoaded(ad: MaxAd) {
        adRef.get()?.run {
            val price = ad.revenue
            // Revenue is per impression and becomes a per-thousand value, for example 0.0025 gives
            // 2.5; zero or negative revenue clears the floor to null.
            ecpmFloor = if (price > 0) price * 1000 else null

            lastResponse?.firstEntry?.let {
                val expires = expirationInterval
                // A zero interval stores 0 instead of a timestamp; otherwise expiry is now plus
                // the interval in milliseconds.
                it.expiresAt = if (expires.inWholeMilliseconds == 0L) {
                    0L
                } else {
                    System.currentTimeMillis() + expires.inWholeMilliseconds
                }
            }
            parameters["revenuePartner"] = ad.networkName
            // Locale.US keeps a dot as separator; 0.0025 is stored as "0.0025000000".
            parameters["revenue"] = String.format(Locale.US, "%.10f", ad.revenue)
            parameters["revenuePrecision"] = ad.revenuePrecision.toString()

            lastResponse?.markup = ad.networkName
            lastResponse?.label = ad.revenuePrecision

            // Runs last so the floor, expiry and parameters above are in place when the result
            // goes out.
            this.handleLoadResult()
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        adRef.get()?.dispatchListener(app.applovin.AppLovinHelper.toAdError(error.code.toString()))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        adRef.get()?.dispatchDisplay()
    }

    override fun onAdHidden(ad: MaxAd) {
        // Hidden: the ad is closed and the inventory may load again at once.
        adRef.get()?.dispatchLoad(null, true)
    }

    override fun onAdClicked(ad: MaxAd) {
        adRef.get()?.dispatchClick()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // Code 1 matches the not-ready error showAd sends itself; any other display failure
        // becomes 4 with the SDK's message.
        adRef.get()?.dispatchResult(
            AdError2(
                when (error.code) {
                    // -24 is AppLovin's error code for a fullscreen ad that is not ready
                    -24 -> 1
                    else -> 4
                }, error.message
            )
        )
    }
}
