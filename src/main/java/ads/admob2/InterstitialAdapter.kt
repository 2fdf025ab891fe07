/*
 * Loads and shows an interstitial through a server-to-server bid. loadAd runs on the app scope: it
 * generates query info, packs it with floor, price, placement, consent and targeting values into
 * S2SGoogleAdParameters, and requests a bid. On markup it loads an InterstitialAd on the main
 * thread. InterstitialLoadCallback stores the loaded ad in interstitialAd and attaches
 * fullScreenCallback, which reports show events back. showAd presents the ad and cleanup drops it.
 * Query info and bid failures go to listener.onAdFailed.
 */
package ads.admob2

import ads.adx.AdxErrorMapper
import android.app.Activity
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.adapters.s2s.S2SGoogleAdParameters
import config.AdConfig
import errors.AdError2
import executor.TaskExecutorService
import interstitial.AdapterBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navidad.ads.AppServices
import privacy.PrivacyProvider
import results.PrivacyRegulation

class InterstitialAdapter(
    private val adAdapterName: String,
    adNetworkName: String,
    isAdEnabled: Boolean,
    priority: Int,
    placements: Map<*, *>,
    val payload: RtbAdapterPayload?,
    list: ArrayList<Any?>,
    appServices: AppServices,
    taskExecutorService: TaskExecutorService,
    val listener: AdConfig,
    defaultPrice: Double,
    price: Double?
) : AdapterBase(adAdapterName, adNetworkName, isAdEnabled, priority, list, appServices, taskExecutorService, listener, defaultPrice) {

    val placement = AdxPlacementData.fromMap(placements).placement
    val errorMapper = AdxErrorMapper()
    /**
     * The regulation is read once at construction, so later changes in the privacy provider are
     * not seen by this adapter.
     */
    private val consentType = (appServices.privacyProvider as PrivacyProvider).getRegulation()
    private val loadCallback = InterstitialLoadCallback(this)
    var interstitialAd: InterstitialAd? = null
    /**
     * This single instance is attached to every loaded ad, so its impression flag carries over
     * between ads until a dismissal resets it.
     */
    val fullScreenCallback = InterstitialFullScreenCallback(this)
    private var price = price

    override fun loadAd(activity: Activity) {
        appServices.scopeProvider.scope.launch {
            val bidRequester = AdmobPayloadHolder(activity, appServices, adAdapterName, sdkId, AdUnits.DEFAULT_INTERSTITIAL, payload, adRequest)
            val qInfo = AdmobPayloadHolder.generateQueryInfo(activity, AdFormat.INTERSTITIAL)
            // On query info failure no bid is requested, and the error goes to the listener with
            // code 3.
            if (qInfo is QueryInfoFailure) {
                listener.onAdFailed(this@InterstitialAdapter, AdError2(3, qInfo.error))
            } else {
                // Any result that is not a QueryInfoFailure is treated as success here.
                val queryInfoAdPayLoad = (qInfo as QueryInfoSuccess).queryInfo.query
                // Only the consent fields that match the regulation are set. Under GDPR,
                // gdprConsent is !consentGranted while ccpaConsent and otherRegulationConsent stay
                // null. Under CCPA, both ccpaConsent and otherRegulationConsent are set and
                // gdprConsent is null. customTargeting is null when the first entry has no extras.
                val s2SParams = S2SGoogleAdParameters(
                    isEnabled = consentGranted,
                    baseFloorPrice = adRequest?.floorPrice,
                    queryInfoAdPayLoad = queryInfoAdPayLoad,
                    placementId = placement,
                    adSizes = "320x480|480x320|768x1024|1024x768",
                    otherRegulationConsent = if (consentType != PrivacyRegulation.GDPR) !consentGranted else null,
                    regsCoppa = !consentGranted,
                    gdprConsent = if (consentType == PrivacyRegulation.GDPR) !consentGranted else null,
                    personalizedAds = !consentGranted,
                    ccpaConsent = if (consentType == PrivacyRegulation.CCPA) !consentGranted else null,
                    bidFloor = adRequest?.price,
                    priceTarget = payload?.getPriceTarget(),
                    customTargeting = AdmobPayloadHolder.buildQueryString(adRequest?.firstEntry?.extras)
                )
                val bid = bidRequester.requestS2SBid(s2SParams)
                // BidSuccess and AdFailure are the only results requestS2SBid produces.
                when (bid) {
                    is BidSuccess -> withContext(Dispatchers.Main) {
                        // This local adRequest, built from the bid's ad string, shadows the
                        // inherited one inside the block, and the load runs on the main
                        // dispatcher.
                        val adRequest = AdManagerAdRequest.Builder().setAdString(bid.adString).build()
                        // The outcome arrives in loadCallback, which stores the ad and notifies
                        // loaded or load failed.
                        InterstitialAd.load(bidRequester.context, placement, adRequest, loadCallback)
                    }
                    is AdFailure -> listener.onAdFailed(this@InterstitialAdapter, bid.error)
                }
            }
        }
    }

    override fun showAd(activity: Activity) {
        // show returns Unit, so notifyShown runs right after show is called whenever an ad is
        // held, and only a null ad reaches notifyShowFailed.
        interstitialAd?.show(activity)?.also { notifyShown() } ?: notifyShowFailed(AdError2(1, "InterstitialAd is null"))
    }

    fun setPrice(price: Double?) {
        this.price = price
    }

    fun getPrice() = price

    override fun cleanup() {
        // After this, showAd reports failure until another load stores a new ad.
        interstitialAd = null
    }
}
