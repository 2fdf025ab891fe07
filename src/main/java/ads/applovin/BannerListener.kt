/*
 * Forwards MaxAdView events to a BannerAdUnit held weakly, so each callback does nothing once the
 * unit has been collected. onAdLoaded records the ad, derives ecpmFloor from its revenue, writes
 * revenue keys into parameters and lastResponse, and then calls handleLoadResult. Load failures go
 * to dispatchListener, display failures to dispatchResult, and clicks and displays to the matching
 * dispatch methods. Hide, expand and collapse events are ignored.
 */
package ads.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import errors.AdError2
import java.lang.ref.WeakReference
import java.util.Locale

internal class BannerListener(val ownerRef: WeakReference<BannerAdUnit>) : MaxAdViewAdListener {
    override fun onAdLoaded(maxAd: MaxAd) {
        // loadedAd is set even if the unit is collected right after this read.
        ownerRef.get()?.loadedAd = maxAd
        val responseCode = maxAd.networkName
        val adFormat = maxAd.format
        val adSize = maxAd.size
        val adPlacement = maxAd.networkPlacement
        val adPlacement2 = maxAd.placement
        val creativeId = maxAd.creativeId
        val adReviewId = maxAd.adReviewCreativeId
        val revenueText = String.format(Locale.US, "%.10f", maxAd.revenue)
        val revenuePrecision = maxAd.revenuePrecision
        val dspName = maxAd.dspName
        val dspId = maxAd.dspId
        adFormat.toString()
        adSize.toString()
        val owner = ownerRef.get()
        if (owner != null) {
            val rev = maxAd.revenue
            // Revenue per impression is scaled to a per-thousand value, so 0.0025 gives 2.5; zero
            // or negative revenue gives null.
            owner.ecpmFloor = if (rev > 0.0) rev * 1000 else null
            owner.parameters["revenuePartner"] = maxAd.networkName
            // Ten decimals in the US locale, so a dot is always the separator: 0.0025 becomes
            // "0.0025000000".
            owner.parameters["revenue"] = String.format(Locale.US, "%.10f", maxAd.revenue)
            owner.parameters["revenuePrecision"] = maxAd.revenuePrecision.toString()
            owner.lastResponse?.markup = maxAd.networkName
            owner.lastResponse?.label = maxAd.revenuePrecision
            // Called last so the unit sees the updated floor, parameters and response.
            owner.handleLoadResult()
        }
    }

    override fun onAdLoadFailed(adUnitId: String, loadError: MaxError) {
        val errorMessage = loadError.message
        val errorCode = loadError.code
        val reason = loadError.mediatedNetworkErrorCode
        val reason2 = loadError.mediatedNetworkErrorMessage

        val owner = ownerRef.get()
        if (owner != null) {
            // The numeric code is turned into a string before toAdError maps it.
            owner.dispatchListener(app.applovin.AppLovinHelper.toAdError(loadError.code.toString()))
        }
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, errorCode: MaxError) {
        val errorMessage = errorCode.message
        val owner = ownerRef.get()
        if (owner != null) {
            // Code -24 maps to 1, and every other code maps to 4.
            owner.dispatchResult(AdError2(if (errorCode.code == -24) 1 else 4, errorCode.message))
        }
    }

    override fun onAdClicked(maxAd: MaxAd) {
        val owner = ownerRef.get()
        if (owner != null) {
            owner.dispatchClick()
        }
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        val owner = ownerRef.get()
        if (owner != null) {
            owner.dispatchDisplay()
        }
    }

    /**
     * Hide, expand and collapse events have no effect on the unit.
     */
    override fun onAdHidden(maxAd: MaxAd) {
    }

    override fun onAdExpanded(maxAd: MaxAd) {
    }

    override fun onAdCollapsed(maxAd: MaxAd) {
    }
}
