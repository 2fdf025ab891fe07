package ads.admob2

import android.app.Activity
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.s2s.S2SGoogleAdParameters
import errors.AdError2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import results.PrivacyRegulation

/**
 * Requests an S2S bid for an AdManagerBanner and, on success, loads the resulting AdManagerAdView.
 * On failure, reports the load failure and returns.
 */
internal suspend fun AdManagerBanner.fetchBannerBid(activity: Activity) {
    val bidRequester =
        AdmobPayloadHolder(
            activity,
            appServices,
            adapterName,
            sdkId,
            AdUnits.DEFAULT_BANNER,
            payload,
            adRequest,
        )
    val queryInfoResult =
        AdmobPayloadHolder.generateQueryInfo(
            activity,
            AdFormat.BANNER,
        )
    // Without query info no bid can be requested, so the unit fails with code 3 and returns early.
    if (queryInfoResult is QueryInfoFailure) {
        notifyLoadFailed(AdError2(3, queryInfoResult.error))
        return
    }
    val query = (queryInfoResult as QueryInfoSuccess).queryInfo.getQuery()
    val sourcePrice = bidRequester.adSource?.price
    // Each privacy flag is set only under its own regulation and is null otherwise; a set flag is
    // true when consent is missing. Example: GDPR without consent gives gdprApplies true,
    // nonGdprOptOut null, ccpaApplies null.
    val gdprApplies = (if (this.privacyRegulation == PrivacyRegulation.GDPR) !consentGranted else null)
    val placement = this.placement
    val priceTarget = bidRequester.payload?.getPriceTarget()
    val nonGdprOptOut = (if (this.privacyRegulation != PrivacyRegulation.GDPR) !consentGranted else null)
    val additionalPayload = bidRequester.adSource?.firstEntry
    val customTargetParams = AdmobPayloadHolder.buildQueryString(additionalPayload?.extras)
    val ccpaApplies = (if (this.privacyRegulation == PrivacyRegulation.CCPA) !consentGranted else null)
    // The ad source's floor takes precedence; the unit's price is used only when there is no source
    // or its floor is null.
    val bidPrice = bidRequester.adSource?.floorPrice ?: this.price
    val result =
        bidRequester.requestS2SBid(
            S2SGoogleAdParameters(
                consentGranted,
                bidPrice,
                query,
                placement,
                "320x50",
                nonGdprOptOut,
                !consentGranted,
                gdprApplies,
                !consentGranted,
                ccpaApplies,
                sourcePrice,
                priceTarget,
                customTargetParams,
            ),
        )
    when (result) {
        is BidSuccess -> {
            // The ad view is an Android view, so it is created and loaded on the main thread.
            withContext(Dispatchers.Main) {
                val request = AdManagerAdRequest.Builder().setAdString(result.adString).build()
                // Each successful bid replaces adView; getBannerView returns whichever view was
                // stored last.
                adView?.destroy()
                adView = createAdManagerView(activity, placement, adListener)
                adView?.loadAd(request)
            }
        }

        is AdFailure -> notifyLoadFailed(result.error)
    }
}
