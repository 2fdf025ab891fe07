/*
 * Loads and shows an AdMob rewarded ad from a header-bidding bid. configure merges content-rating
 * and consent settings into the global MobileAds request configuration, and getSignals returns
 * query info to send with the bid request. Once bid data exists, loadAd requests the ad from the
 * bid's ad markup, and loadAdCallback records the bid price and reports the load. showAd rejects
 * an expired or missing bid before showing through showListener. Placement, payload and bid data
 * are read lazily and then kept for the adapter's lifetime.
 */
package app.admob

import admob.AdErrorMapper
import admob.AdmobRequestConfigurator
import listener.AdAdapterInfo
import interstitial.AdapterBase
import rtb.AdapterInterface
import core.IbaState
import config.AdConfig
import info.AdLoadOptions
import executor.TaskExecutorService
import app.ads.model2.CreativeApi
import ads.bid.BidData
import ads.bid.BidParams
import errors.AdError2
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import navidad.ads.AppServices
import android.app.Activity
import android.os.Bundle
import androidx.preference.PreferenceManager

class AdmobRewardedAdapter(
  adAdapterName: String,
  adNetworkName: String,
  isEnabled: Boolean,
  priority: Int,
  placements: Map<*, *>,
  payloads: Map<*, *>?,
  dependencies: ArrayList<*>?,
  appService: AppServices,
  taskExecutorService: TaskExecutorService,
  ad2: AdConfig,
  floorPrice: Double,
  val adAdapterInfo: AdAdapterInfo?
) : AdapterBase(
  adAdapterName,
  adNetworkName,
  isEnabled,
  priority,
  dependencies,
  appService,
  taskExecutorService,
  ad2,
  floorPrice
), AdapterInterface {
  /**
   * Read by showAd and set back to null by cleanup; showAd skips the show call while it is null.
   */
  var rewardedAd: RewardedAd? = null
  private val adFormat = AdFormat.REWARDED
  /**
   * Parsed on first access, so bad placement data only fails when loadAd or getSignals first
   * reads it.
   */
  private val placement: AdmobPlacementData by lazy { AdmobPlacementData.fromMap(placements) }
  private val payload: AdmobPayloadData by lazy { AdmobPayloadData.fromMap(payloads) }

  /**
   * Because this is lazy, bid is read once, on first access; a later change to bid is not seen
   * here.
   */
  val bidData: BidData? by lazy { bid }

  val errorMapper: AdErrorMapper by lazy { AdErrorMapper() }
  private val ibaConfigurator: AdmobRequestConfigurator by lazy {
    AdmobRequestConfigurator(
      appService
    )
  }

  /**
   * Both listeners hold this adapter, so they can report load and show events back to it.
   */
  private val loadListener = RewardedLoadListener(this)
  val showListener = RewardedContentListener(this)

  // Stores the won bid's price, then reports the loaded ad.
  fun loadAdCallback() {
    // The won bid's price; null without bid data.
    bidPrice = bidData?.price
    notifyLoaded()
  }

  override fun loadAd(activity: Activity) {
    val bidData = bidData
    val biddingResponse: String? = bidData?.adMarkup
    // With no bid markup, no network request is made, and the load fails at once with error code
    // 7.
    if (biddingResponse == null) {
      notifyLoadFailed(AdError2(7, "Admob $adFormat returned no fill"))
      return
    }

    // The request carries only the bid markup; the ad unit id is passed separately to load from
    // the placement data.
    val request =
      AdRequest.Builder()
        .setAdString(biddingResponse)
        .build()

    RewardedAd.load(
      activity,
      placement.placement,
      request,
      loadListener
    )
  }

  override fun showAd(activity: Activity) {
    val bidData = bidData
    val format = adFormat
    // Expiry is checked first, so an expired bid fails with code 2; only a missing bid reaches the
    // code 1 branch.
    when {
      bidData?.isExpired() == true -> {
        notifyShowFailed(
          AdError2(
            2,
            "Admob HB $format ad bid expiration reached"
          )
        )
        return
      }

      this.bidData == null -> {
        notifyShowFailed(
          AdError2(
            1,
            "Admob HB $format ad is not ready."
          )
        )
        return
      }

      else -> {
        // The ad is reported as showing before show runs. If nothing has loaded or cleanup has
        // run, ad is null and show is skipped.
        notifyShown()
        val ad: RewardedAd? = rewardedAd
        ad?.show(activity, showListener)
      }
    }
  }

  override fun configure(activity: Activity) {
    val ibaConfigurator = ibaConfigurator
    val payloadData = payload
    // Starts from the current global configuration, so settings made elsewhere are kept unless the
    // configurator overwrites them.
    val configurationBuilder = MobileAds.getRequestConfiguration().toBuilder()
    ibaConfigurator.applyContentRating(configurationBuilder, payloadData)
    // Consent is read from the app's default shared preferences, and a new empty Bundle is passed
    // each time.
    ibaConfigurator.applyConsentSettings(
      PreferenceManager.getDefaultSharedPreferences(activity),
      consentGranted,
      Bundle(),
      configurationBuilder
    )
    // Replaces the process-wide MobileAds configuration, so it affects every later AdMob request,
    // not only this adapter's.
    MobileAds.setRequestConfiguration(configurationBuilder.build())
  }

  override suspend fun getSignals(activity: Activity): Map<String, Any?> {
    val requestAgent = placement.requestAgent
    val queryInfo = QueryInfoGenerator.getQueryInfo(
      activity,
      adFormat,
      requestAgent
    )
    // The result nests as "AdMob" → "gdem_signals" → query info.
    val signals = mapOf(
      "gdem_signals" to
      queryInfo
    )
    return mapOf("AdMob" to signals)
  }

  override fun buildRequestInfo(): AdLoadOptions {
    // The IBA state is always reported as not set. Width and height are -1, one ad is requested,
    // and no preloading is done.
    val ibaStatus = IbaState.IBA_NOT_SET
    // The current unit's name; null when no unit is set.
    val adUnitId = adUnit?.name
    val adapterPriority = priority
    val params = AdLoadOptions()
    params.width = -1
    params.height = -1
    params.sdkId = sdkId
    params.ibaState = ibaStatus
    params.priority = adapterPriority
    params.adCount = 1
    params.preloaded = false
    params.appServices = appServices
    params.adUnitId = adUnitId
    params.floorPrice = floorPrice
    return params
  }

  override fun getExtraInfo(): CreativeApi? = null

  override fun getBidInfo(): Map<String, Any?> {
    val bidData = bidData
    // Without bid data, this returns an empty HashMap instead of BidParams.
    return if (bidData != null) BidParams(bidData) else HashMap()
  }

  override fun getCustomParams(): Map<String, Any?> =
    mapOf("kvtT" to payload.priceThreshold)

  override fun cleanup() {
    // Only drops the reference to the loaded ad; nothing is called on it.
    rewardedAd = null
  }
}
