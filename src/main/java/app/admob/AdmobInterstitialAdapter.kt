/*
 * Loads and shows a full-screen interstitial from the ad markup of a won bid. loadAd starts an
 * asynchronous InterstitialAd.load with loadCallback. On success, InterstitialLoadListener stores
 * the ad in interstitialAd, attaches showCallback and calls loadAdCallback, which records the bid
 * price and then notifies that the ad loaded. showAd refuses expired or missing bids; otherwise it
 * reports the show and presents the stored ad, and InterstitialContentListener reports the clicks,
 * impression, dismissal and show failures that follow. configure and getSignals work as in the
 * banner adapter, except that no ad size is involved.
 */
package app.admob

import admob.AdErrorMapper
import admob.AdmobRequestConfigurator
import admob.PayloadParser
import android.app.Activity
import android.os.Bundle
import androidx.preference.PreferenceManager
import ads.bid.BidData
import ads.bid.BidParams
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import config.AdConfig
import errors.AdError2
import executor.TaskExecutorService
import interstitial.AdapterBase
import core.IbaState
import listener.AdAdapterInfo
import app.ads.model2.CreativeApi
import info.AdLoadOptions
import rtb.AdapterInterface
import navidad.ads.AppServices

class AdmobInterstitialAdapter(
    adAdapterName: String,
    adNetworkName: String,
    consentRequired: Boolean,
    loadPriority: Int,
    placements: Map<*, *>,
    gdemConfig: Map<*, *>?,
    adUnits: ArrayList<*>?,
    appService: AppServices,
    taskExecutorService: TaskExecutorService,
    adRequest: AdConfig,
    floorPrice: Double,
    val listener: AdAdapterInfo?
) : AdapterBase(
    adAdapterName, adNetworkName, consentRequired, loadPriority, adUnits,
    appService, taskExecutorService, adRequest, floorPrice
), AdapterInterface {
    var interstitialAd: InterstitialAd? = null
    val adFormat: AdFormat = AdFormat.INTERSTITIAL
    private val placementData = lazy(PayloadParser(18, placements))
    private val payloadData = lazy(PayloadParser(19, gdemConfig))
    /**
     * This lazy value caches the bid on its first read, so every later getRtbContext call returns
     * that same object.
     */
    private val rtbContext = lazy { bid }
    private val errorMapper = lazy { AdErrorMapper() }
    private val configurator = lazy { AdmobRequestConfigurator(appService) }

    /**
     * Both listeners are created with the adapter and keep a strong reference to it. loadCallback
     * is passed to each load, and showCallback is attached to each loaded ad.
     */
    val loadCallback = InterstitialLoadListener(this)
    val showCallback = InterstitialContentListener(this)

    internal fun getErrorMapper(): AdErrorMapper = errorMapper.value as AdErrorMapper

    internal fun loadAdCallback() {
        // The price is set before notifyLoaded, so anything reacting to the load already sees it;
        // it is null when there is no bid.
        bidPrice = getRtbContext()?.price
        notifyLoaded()
    }

    override fun loadAd(activity: Activity) {
        // Load the interstitial with the ad string of the bid
        val bidData = getRtbContext()?.adMarkup
        if (bidData != null) {
            val adRequest = AdRequest.Builder()
                .setAdString(bidData)
                .build()

            // Nothing is stored here; the loaded ad or the error arrives later in loadCallback.
            InterstitialAd.load(activity, (placementData.value as AdmobPlacementData).placement, adRequest, loadCallback)
        } else {
            val reason = "Admob $adFormat returned no fill"
            notifyLoadFailed(AdError2(7, reason))
        }
    }

    override fun showAd(activity: Activity) {
        val rtbContext = getRtbContext()
        val adFormat = adFormat
        when {
            // The expiry check comes first, so an expired bid fails with its own error and is
            // never shown.
            rtbContext != null && rtbContext.isExpired() -> {
                val reason = "Admob HB $adFormat ad bid expiration reached"
                val error = AdError2(2, reason)
                notifyShowFailed(error)
            }
            // This branch is reached only when no bid exists at all.
            getRtbContext() == null -> {
                val error = AdError2(1, "Admob HB $adFormat ad is not ready.")
                notifyShowFailed(error)
            }
            else -> {
                // The show is reported before show is called. The impression and the dismissal
                // come later through showCallback.
                notifyShown()
                interstitialAd?.show(activity)
            }
        }
    }

    fun getRtbContext(): BidData? = rtbContext.value as BidData?

    override fun configure(activity: Activity) {
        val configurator = configurator.value as AdmobRequestConfigurator
        val payloadData = payloadData.value as AdmobPayloadData

        val configBuilder = MobileAds.getRequestConfiguration().toBuilder()

        configurator.applyContentRating(configBuilder, payloadData)

        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val extras = Bundle()
        configurator.applyConsentSettings(preferences, consentGranted, extras, configBuilder)
        MobileAds.setRequestConfiguration(configBuilder.build())
    }

    /**
     * Unlike the banner, no size is passed, so the signals contain only the query info.
     */
    override suspend fun getSignals(activity: Activity): Map<String, Any?> {
        val queryInfo = QueryInfoGenerator.getQueryInfo(
            activity,
            adFormat,
            (placementData.value as AdmobPlacementData).requestAgent
        )
        return mapOf("AdMob" to mapOf("gdem_signals" to queryInfo))
    }

    override fun buildRequestInfo() = AdLoadOptions().apply {
        width = -1
        height = -1
        sdkId = this@AdmobInterstitialAdapter.sdkId
        // Unlike the banner, there is no fallback to a default ad unit, so adUnitId stays null
        // when adUnit is null.
        adUnitId = adUnit?.name
        ibaState = IbaState.IBA_NOT_SET
        priority = this@AdmobInterstitialAdapter.priority
        version = 1
        isTest = false
        consentGranted = this@AdmobInterstitialAdapter.consentGranted
        extras = this@AdmobInterstitialAdapter.extras
    }

    override fun getExtraInfo(): CreativeApi? = null

    override fun getBidInfo(): Map<String, Any?> {
        val context = getRtbContext()
        return if (context != null) BidParams(context) else HashMap<String, Any?>()
    }

    override fun getCustomParams(): Map<String, Any?> {
        val kvtT = (payloadData.value as AdmobPayloadData).priceThreshold
        return mapOf("kvtT" to kvtT)
    }

    /**
     * Only the reference is dropped; a later showAd still passes its bid checks but has no ad to
     * present.
     */
    override fun cleanup() {
        interstitialAd = null
    }
}
