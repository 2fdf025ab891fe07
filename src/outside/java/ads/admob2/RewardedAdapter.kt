package ads.admob2

import adapters.AdAdapterBase
import ads.adx.AdxErrorMapper
import android.app.Activity
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData
import com.ixtenix.inventory.navidad.adapters.rtb.payloads.RtbAdapterPayload
import com.ixtenix.inventory.navidad.adapters.s2s.S2SGoogleAdParameters
import compliance.evaluator2.MaskEvaluator
import config.AdConfig2
import errors.AdError2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navidad.ads.AppServices
import privacy.PrivacyProvider
import results.PrivacyRegulation
import tasks.AdContext
import tasks.TaskExecutorService

class RewardedAdapter(
    override val adAdapterName: String,
    owName: String?,
    isInCoolDown: Boolean,
    cachedAdCount: Int,
    placements: Map<*, *>,
    private val rtbPayload: RtbAdapterPayload?,
    currentCmps: ArrayList<*>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutorService,
    adConfig: AdConfig2?,
    initialPrice: Double,
    override var price: Double?,
) :
    AdAdapterBase(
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

    private val placement: String = AdxPlacementData.fromMap(placements).placement
    /**
     * The regulation is read once at construction, so later changes are not seen by loads made
     * through this adapter.
     */
    private val consentType: PrivacyRegulation =
        (appServices.privacyProvider as PrivacyProvider).currentRegulation()

    val errorMapper = AdxErrorMapper()

    val adListener = RewardedLoadCallback(this)

    val rewardListener = RewardedFullScreenCallback(this)

    var rewardedAd: RewardedAd? = null

    override fun load(activity: Activity) {
        val scope = (appServices.context as AdContext).scope
        scope.launch {
            val s2SBidRequester = S2SBidRequester(
                activity,
                appServices,
                adAdapterName,
                adapterId,
                AdUnits.DEFAULT_REWARDED,
                rtbPayload,
                request
            )

            val result = S2SBidRequester.generateQueryInfo(activity, AdFormat.REWARDED)

            if (result is QueryInfoFailure) {
                fail(AdError2(3, result.message))
                return@launch
            }
            // Any result other than QueryInfoFailure is cast to Success; another result type would
            // throw here.
            val query = (result as S2SQueryInfo.Success).queryInfo.query

            val adSource = s2SBidRequester.adSource
            // Null when no ad source was resolved; it is passed on as the bid price.
            val price = adSource?.price

            // Consent flags: the first is set only outside GDPR, the second only under GDPR and
            // the third only under CCPA. Unmatched ones stay null, and every set flag is false in
            // test mode.
            val params = S2SGoogleAdParameters(
                null,
                adIsTestMode,
                s2SBidRequester.adSource?.floorPrice,
                query,
                placement,
                "320x480|480x320|768x1024|1024x768",
                null,
                if (consentType != PrivacyRegulation.GDPR) {
                    !adIsTestMode
                } else null,
                !adIsTestMode,
                if (PrivacyRegulation.GDPR == consentType) {
                    !adIsTestMode
                } else null,
                !adIsTestMode,
                if (consentType == PrivacyRegulation.CCPA) {
                    !adIsTestMode
                } else null,
                price,
                s2SBidRequester.payload?.priceTarget,
                S2SBidRequester.buildQueryString(s2SBidRequester.adSource?.firstEntry?.extras),
            )

            val adResult = s2SBidRequester.requestS2SBid(params)

            // Results that are neither BidSuccess nor AdFailure end the load without calling fail
            // or loading an ad.
            when (adResult) {
                is BidSuccess -> {
                    // Ad loading has to run on the main thread
                    withContext(Dispatchers.Main) {
                        RewardedAd.load(
                            s2SBidRequester.activity,
                            placement,
                            AdRequest.Builder().setAdString(adResult.adString).build(),
                            adListener
                        )
                    }
                }
                is AdFailure -> {
                    fail(adResult.error)
                }
            }
        }
    }

    override fun show(activity: Activity) {
        val ad = rewardedAd
        if (ad != null) {
            ad.show(activity) { onRewarded() }
            // onShown runs as soon as show is called. onRewarded runs only when the reward
            // callback fires.
            onShown()
        } else {
            // Calling show before rewardedAd is set reports a failure instead of throwing.
            reportFailure(MaskEvaluator(1, "RewardedAd is null"))
        }
    }

    override fun release() {
        // This only drops the reference, so show reports the null-ad failure until rewardedAd is
        // set again.
        rewardedAd = null
    }
}
