/*
 * Requests a rewarded ad through a server-to-server bid and shows it later. loadAd launches a
 * coroutine on the app scope. It generates query info for the rewarded format, builds bid
 * parameters from consent state, placement and prices, and requests a bid. A winning bid is handed
 * to loadRewardedAd on the main thread, and every failure goes to notifyLoadFailed. showAd reads
 * rewardedAd, which cleanup resets to null.
 */
package ads.admob2

import ads.adx.AdxErrorMapper
import android.app.Activity
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.rewarded.RewardedAd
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

class RewardedAdapter(
    val adAdapterName: String,
    owName: String?,
    isInCoolDown: Boolean,
    cachedAdCount: Int,
    placements: Map<*, *>,
    private val rtbPayload: RtbAdapterPayload?,
    currentCmps: ArrayList<*>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutorService,
    adConfig: AdConfig?,
    initialPrice: Double,
    var price: Double?,
) :
    AdapterBase(
        adAdapterName,
        owName,
        isInCoolDown,
        cachedAdCount,
        currentCmps,
        appServices,
        taskExecutorService,
        adConfig,
        initialPrice
    ) {

    /**
     * Read from the placements map once, at construction.
     */
    val placement: String = AdxPlacementData.fromMap(placements).placement
    /**
     * Read once at construction, so later loads reuse this regulation; the cast throws if the
     * provider is of another type.
     */
    private val consentType: PrivacyRegulation? =
        (appServices.privacyProvider as PrivacyProvider).getRegulation()

    val errorMapper = AdxErrorMapper()

    val adListener = RewardedLoadCallback(this)

    val rewardListener = RewardedFullScreenCallback(this)

    var rewardedAd: RewardedAd? = null

    override fun loadAd(activity: Activity) {
        val scope = appServices.scopeProvider.scope
        scope.launch {
            val s2SBidRequester = AdmobPayloadHolder(
                activity,
                appServices,
                adAdapterName,
                adapterId,
                AdUnits.DEFAULT_REWARDED,
                rtbPayload,
                adRequest
            )

            // Query info is generated separately from the bid requester, so a failure here ends
            // the load before any bid is sent.
            val result = AdmobPayloadHolder.generateQueryInfo(activity, AdFormat.REWARDED)

            if (result is QueryInfoFailure) {
                notifyLoadFailed(AdError2(3, result.error))
                return@launch
            }
            // Any result that isn't a failure is treated as a success.
            val query = (result as QueryInfoSuccess).queryInfo.query

            val adSource = s2SBidRequester.adSource
            // This local shadows the price property and is null when the requester has no ad
            // source.
            val price = adSource?.price

            // Consent flags: the first is set only outside GDPR, the second only under GDPR and
            // the third only under CCPA. Unmatched ones stay null, and every set flag is false when
            // consent is granted.
            val params = S2SGoogleAdParameters(
                consentGranted,
                s2SBidRequester.adSource?.floorPrice,
                query,
                placement,
                "320x480|480x320|768x1024|1024x768",
                if (consentType != PrivacyRegulation.GDPR) {
                    // Example: under CCPA with consent denied, the first and third conditional
                    // flags are true, the GDPR one is null, and the unconditional ones are true.
                    !consentGranted
                } else null,
                !consentGranted,
                if (PrivacyRegulation.GDPR == consentType) {
                    !consentGranted
                } else null,
                !consentGranted,
                if (consentType == PrivacyRegulation.CCPA) {
                    !consentGranted
                } else null,
                price,
                s2SBidRequester.payload?.priceTarget,
                AdmobPayloadHolder.buildQueryString(s2SBidRequester.adSource?.firstEntry?.extras),
            )

            val adResult = s2SBidRequester.requestS2SBid(params)

            when (adResult) {
                is BidSuccess -> {
                    // Ad loading has to run on the main thread
                    withContext(Dispatchers.Main) {
                        // The label passes the adapter, since a bare this here would be the
                        // coroutine scope.
                        loadRewardedAd(adResult, s2SBidRequester, this@RewardedAdapter)
                    }
                }
                is AdFailure -> {
                    // The bid result's own error is forwarded unchanged.
                    notifyLoadFailed(adResult.error)
                }
            }
        }
    }

    override fun showAd(activity: Activity) {
        val ad = rewardedAd
        if (ad != null) {
            // notifyShown runs as soon as show returns. notifyRewarded runs later, only when the
            // reward callback fires.
            ad.show(activity) { notifyRewarded() }
            notifyShown()
        } else {
            // A show before a successful load, or after cleanup, ends here with error code 1.
            notifyShowFailed(AdError2(1, "RewardedAd is null"))
        }
    }

    override fun cleanup() {
        // Only the ad reference is dropped; both listeners stay attached to this adapter.
        rewardedAd = null
    }
}
