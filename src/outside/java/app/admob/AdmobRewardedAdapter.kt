package app.admob

import admob.AdErrorMapper
import admob.AdmobRequestConfigurator
import ads.adapter.AdAdapterInfo
import ads.adapter.AdAdapterBase
import ads.adapter.AdapterInterface
import ads.adapter2.AdFormat2
import ads.config.AdConfig2
import ads.request.AdRequestParams
import app.executor.TaskExecutorService
import app.ads.model2.CreativeApi
import ads.bid.BidData
import ads.bid.BidParams
import ads.error.AdError2
import compliance.evaluator2.MaskEvaluator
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

internal class AdmobRewardedAdapter(
  adAdapterName: String,
  adNetworkName: String,
  isEnabled: Boolean,
  priority: Int,
  placements: Map<*, *>,
  payloads: Map<*, *>?,
  dependencies: ArrayList<*>?,
  appService: AppServices,
  taskExecutorService: TaskExecutorService,
  ad2: AdConfig2?,
  floorPrice: Double,
  private val adAdapterInfo: AdAdapterInfo?
) : AdAdapterBase(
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
  var rewardedAd: RewardedAd? = null
  private val adFormat = AdFormat.REWARDED
  /**
   * Parsed on first access, so bad placement data only fails when load or collectSignals first
   * reads it.
   */
  private val placement: AdmobPlacementData by lazy { placements.parsePlacementData() }
  private val payload: AdmobPayloadData by lazy { payloads.parsePayloadData() }

  val bidData: BidData? by lazy { BidData.forAdapter(this) }

  private val errorMapper: AdErrorMapper by lazy { AdErrorMapper() }
  private val ibaConfigurator: AdmobRequestConfigurator by lazy {
    AdmobRequestConfigurator(
      appService
    )
  }

  private val loadListener = AdapterLoadAdListener(this)
  private val showListener = AdapterAdInteractionListener(this)

  // Stores the price of the first bid of the winning seat, then reports the loaded ad.
  private fun loadAdCallback() {
    // This is the price of the first bid only. It stays null when there is no bid data, no seat
    // bid or an empty bid list.
    bidPrice = bidData?.seatBid?.bid?.firstOrNull()?.price
    notifyAdLoaded()
  }

  override fun load(activity: Activity) {
    val bidData = bidData
    val biddingResponse: String? = bidData?.bidToken
    // Without a bid token nothing is requested from AdMob. The load ends at once as no fill, with
    // code 7.
    if (biddingResponse == null) {
      notifyListener(AdError2(7, "Admob $adFormat returned no fill"))
      return
    }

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

  override fun show(activity: Activity) {
    val bidData = bidData
    val format = adFormat
    when {
      // The expiry check runs first, so an expired bid gets code 2 rather than being shown.
      // isExpired is true only when bidData is non-null.
      bidData?.isExpired == true -> {
        notifyError(
          MaskEvaluator(
            2,
            "Admob HB $format ad bid expiration reached"
          )
        )
        return
      }

      this.bidData == null -> {
        notifyError(
          MaskEvaluator(
            1,
            "Admob HB $format ad is not ready."
          )
        )
        return
      }

      else -> {
        // The ad is reported as showing before show runs. If nothing has loaded or clearAd has
        // run, ad is null and show is skipped.
        notifyShowingAd()
        val ad: RewardedAd? = rewardedAd
        ad?.show(activity, showListener)
      }
    }
  }

  override fun applyRequestConfiguration(activity: Activity) {
    val ibaConfigurator = ibaConfigurator
    val payloadData = payload
    // Starts from the current global configuration, so settings made elsewhere carry over into the
    // rebuilt one.
    val configurationBuilder = MobileAds.getRequestConfiguration().toBuilder()
    ibaConfigurator.applyContentRating(configurationBuilder, payloadData)
    ibaConfigurator.applyConsentSettings(
      PreferenceManager.getDefaultSharedPreferences(activity),
      appServices,
      Bundle(),
      configurationBuilder
    )
    // This replaces the global configuration for every later AdMob request, not just this
    // adapter's.
    MobileAds.setRequestConfiguration(configurationBuilder.build())
  }

  override suspend fun collectSignals(activity: Activity): Any? {
    val requestAgent = placement.requestAgent
    val queryInfo = QueryInfoGenerator.getQueryInfo(
      activity,
      adFormat,
      requestAgent
    )
    val signals = net.pubnative.lite.sdk.a_2.o(
      "gdem_signals",
      queryInfo
    )
    // Signals are keyed under "AdMob" in the returned map.
    return mapOf("AdMob" to signals)
  }

  override fun buildRequestParams(): AdRequestParams {
    val ibaStatus = AdFormat2.IBA_NOT_SET
    // Falls back to the selector's ad units when no current unit is set. The id may still be null.
    val adUnitId = currentAdUnit?.id ?: adSelector?.adUnits?.id
    val adapterPriority = priority
    val params = AdRequestParams()
    params.width = -1
    params.height = -1
    params.adNetworkName = adNetworkName
    params.ibaStatus = ibaStatus
    params.priority = adapterPriority
    params.requestCount = 1
    params.isPreloaded = false
    params.appServices = appServices
    params.adUnitId = adUnitId
    params.floorPrice = floorPrice
    return params
  }

  override fun getCreativeApi(): CreativeApi? = null

  override fun getBidParams(): Map<String, Any?> {
    val bidData = bidData
    // With no bid data, callers get an empty map rather than null.
    return if (bidData != null) BidParams(bidData) else HashMap()
  }

  override fun getPriceThresholdParams(): Map<String, Any?> =
    mapOf("kvtT" to payload.priceThreshold)

  override fun clearAd() {
    // After this, show does nothing until another load completes.
    rewardedAd = null
  }
}
