package ads.admob2

import ads.adx.AdxErrorMapper
import ads.base.AdapterBase
import ads.config.AdConfig2
import ads.error.AdError2
import ads.privacy.PrivacyProvider
import ads.task.TaskExecutorService
import ads.task.TaskExecutorServiceImpl
import android.app.Activity
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.adapters.s2s.S2SGoogleAdParameters
import compliance.evaluator2.MaskEvaluator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navidad.ads.AppServices
import results.PrivacyRegulation

class InterstitialAdapter(
    private val adAdapterName: String,
    adNetworkName: String,
    isAdEnabled: Boolean,
    priority: Int,
    placements: Map<String, List<String>>,
    val payload: RtbAdapterPayload?,
    list: ArrayList<Any?>,
    appServices: AppServices,
    taskExecutorService: TaskExecutorService,
    val listener: AdConfig2,
    defaultPrice: Double,
    price: Double?
) : AdapterBase(adAdapterName, adNetworkName, isAdEnabled, priority, list, appServices, taskExecutorService, listener, defaultPrice) {

    /**
     * This placement is used both in the S2S parameters and for the final ad load.
     */
    val placement = AdxPlacementData.parse(placements).placement
    val errorMapper = AdxErrorMapper()
    /**
     * The regulation is read once at construction, so later changes are not seen by this adapter.
     */
    private val consentType = (appServices.privacyService as PrivacyProvider).getPrivacyRegulation()
    private val loadCallback = InterstitialLoadCallback(this)
    var interstitialAd: InterstitialAd? = null
    val fullScreenCallback = InterstitialFullScreenCallback(this)
    /**
     * Starts from the constructor value and is replaced by setPrice.
     */
    private var price = price

    /**
     * Query info, the S2S bid and the ad load run in that order on the executor scope. Only the
     * final load switches to the main thread.
     */
    override fun loadAd(activity: Activity) {
        (appServices.taskExecutorService as TaskExecutorServiceImpl).scope.launch {
            val bidRequester = AdmobPayloadHolder(activity, appServices, adAdapterName, adNetworkName, AdUnits.DEFAULT_INTERSTITIAL, payload, adSource)
            val qInfo = AdmobPayloadHolder.generateQueryInfo(activity, AdFormat.INTERSTITIAL)
            if (qInfo is QueryInfoFailure) {
                // If query info fails, the load ends with code 3 and no bid is requested.
                listener.onAdFailed(this@InterstitialAdapter, AdError2(3, qInfo.error))
            } else {
                // Every result that is not a failure is taken as success.
                val queryInfoAdPayLoad = (qInfo as QueryInfoSuccess).queryInfo.query
                // gdprConsent is set only under GDPR. otherRegulationConsent is set only outside
                // GDPR. ccpaConsent is set only under CCPA. Each is null in every other case.
                val s2SParams = S2SGoogleAdParameters(
                    isEnabled = isEnabled,
                    baseFloorPrice = adSource?.floorPrice,
                    queryInfoAdPayLoad = queryInfoAdPayLoad,
                    placementId = placement,
                    adSizes = "320x480|480x320|768x1024|1024x768",
                    otherRegulationConsent = if (consentType != PrivacyRegulation.GDPR) !isEnabled else null,
                    regsCoppa = !isEnabled,
                    gdprConsent = if (consentType == PrivacyRegulation.GDPR) !isEnabled else null,
                    personalizedAds = !isEnabled,
                    ccpaConsent = if (consentType == PrivacyRegulation.CCPA) !isEnabled else null,
                    bidFloor = adSource?.getPrice(),
                    priceTarget = payload?.getPriceTarget(),
                    customTargeting = AdmobPayloadHolder.buildQueryString(adSource?.getFirstEntry()?.extras)
                )
                val bid = bidRequester.requestS2SBid(s2SParams)
                when (bid) {
                    is BidSuccess -> withContext(Dispatchers.Main) {
                        // The ad string from the bid becomes the request, and the load result
                        // arrives on loadCallback.
                        val adRequest = AdManagerAdRequest.Builder().setAdString(bid.adString).build()
                        InterstitialAd.load(bidRequester.context, placement, adRequest, loadCallback)
                    }
                    is AdFailure -> listener.onAdFailed(this@InterstitialAdapter, bid.error)
                }
            }
        }
    }

    override fun showAd(activity: Activity) {
        // With no ad held, a show failure with code 1 is reported. Otherwise shown is reported
        // right after show is called.
        interstitialAd?.show(activity)?.also { notifyShown() } ?: notifyShowFailed(MaskEvaluator(1, "InterstitialAd is null"))
    }

    override fun setPrice(price: Double?) {
        this.price = price
    }

    override fun getPrice() = price

    override fun clearAd() {
        // This drops the reference only, so a later showAd reports a show failure.
        interstitialAd = null
    }
}
