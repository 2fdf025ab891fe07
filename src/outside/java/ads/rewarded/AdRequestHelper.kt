/*
 * Builds AdMob AdRequests and turns AdMob paid-event values into impression parameter maps.
 * getAdRequest fills a network-extras Bundle with hybrid and price data and lets the consent
 * configurator adjust both that bundle and a RequestConfiguration builder. It then applies the
 * configuration globally through MobileAds before building the request. activityRef is shared
 * state that the rewarded adapter overwrites on every load.
 */
package ads.rewarded

import admob.AdmobRequestConfigurator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.utils.PreferencesUtil
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.ResponseInfo
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import requests.AdRequestData
import sh.c_2
import tracking.PricePrecision
import java.lang.ref.WeakReference
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal object AdRequestHelper {
    var activityRef: WeakReference<Activity>? = null

    fun getAdRequest(
        context: Context,
        isIba: Boolean,
        admobIbaConfigurator: AdmobRequestConfigurator,
        data: AdmobPayloadData?,
        placementRequestId: String? = null,
        adRequestData: AdRequestData? = null,
        adType: String
    ): AdRequest {
        // This bundle collects every extra, including any the consent configurator adds, and is
        // then attached as AdMobAdapter network extras.
        val bundle = Bundle()

        placementRequestId?.let {
            bundle.putString("placement_req_id", it)
            bundle.putBoolean("is_hybrid_setup", true)
        }

        if (adRequestData != null) {
            val price = adRequestData.price
            if (price != null) {
                // Revenue is price multiplied by floorPrice, with 1.0 used when floorPrice is
                // null, and it is then scaled by 100. For example, price 2.0 with no floor gives
                // revenue 2.0 and 200.0 cents.
                val revenue = (adRequestData.floorPrice ?: 1.0).toDouble() * price
                adRequestData.price
                val revenueCents = revenue * 100
                c_2.a(revenueCents)
                bundle.putString("rusd", c_2.a(revenueCents).toString())
            }
        }

        val adRequestBuilder = AdRequest.Builder()
        val requestConfigurationBuilder = MobileAds.getRequestConfiguration()
            .toBuilder()
            .setMaxAdContentRating("")
            .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED)
            .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED)

        val prefs = PreferencesUtil.getSharedPreferences(context)!!

        // The consent settings can change both the bundle and the configuration builder, so this
        // call must come before either of them is used.
        admobIbaConfigurator.applyConsentSettings(prefs, isIba, bundle, requestConfigurationBuilder)
        admobIbaConfigurator.applyContentRating(requestConfigurationBuilder, data)

        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)

        // This sets the process-wide MobileAds configuration, so the ratings and tags chosen here
        // also apply to requests made elsewhere after this call.
        MobileAds.setRequestConfiguration(requestConfigurationBuilder.build())

        return adRequestBuilder.build()
    }

    /**
     * Entries with a null value are dropped from the returned map, for example revenuePartner when
     * responseInfo or its loaded adapter info is null.
     */
    fun AdValue.toImpressionParams(responseInfo: ResponseInfo?): Map<String, String> {
        // The price converts micros to currency units, so 1_234_567 micros becomes 1.234567. It is
        // formatted with an English decimal point and at most ten fraction digits, and zero gives
        // "0.0".
        return mapOf(
            Pair("type", "impression_event"),
            Pair("price", (valueMicros.toDouble() / 1_000_000)
                .let { if (it == 0.0) "0.0" else DecimalFormat("#.##########", DecimalFormatSymbols(Locale.ENGLISH)).apply {
                    // HALF_DOWN rounds a tie at the tenth fraction digit downward.
                    roundingMode = RoundingMode.HALF_DOWN
                }.format(it) }),
            Pair("pricePrecision", when (precisionType) {
                // Precision codes 3, 2 and 1 map to precise, manual and estimated, and any other
                // code is reported as unknown.
                3 -> PricePrecision.PRECISE.value
                2 -> PricePrecision.MANUAL.value
                1 -> PricePrecision.ESTIMATED.value
                else -> PricePrecision.UNKNOWN.value
            }),
            Pair("priceCurrency", currencyCode),
            Pair("revenuePartner", responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName)
        ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
    }
}
