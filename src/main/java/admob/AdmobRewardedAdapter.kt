/*
 * Loads an AdMob rewarded ad and shows it on request. load() stores the listener and the activity,
 * builds a request from lazily parsed placement and payload data, and calls
 * AdMobManager.loadRewarded on the main dispatcher. On success the ad gets the full-screen
 * callback and a paid-event listener and is kept in rewardedAd. show() displays the kept ad in
 * immersive mode, or reports that none is ready. release() frees nothing, and rewardedAd is not
 * cleared after showing.
 */
package admob

import android.app.Activity
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.Initialized
import app.adapter.Renderer
import callbacks.AdLoadCallback
import app.ads.model.AdType
import app.ads.model2.LegislationData
import app.ads.names.AdTypeNames
import session.AdSession2
import app.view.CommonUtils
import ads.admob.AdmobLoadData
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navidad.ads.AppServices
import errors.AdError2

class AdmobRewardedAdapter(
    placements: Map<*, *>,
    payloadsMap: Map<*, *>?,
    private val isPersonalized: Boolean,
    @JvmField internal val appServices: AppServices
) : AdLifecycle {

    private val placementData: Lazy<AdmobPlacementData> =
        lazy(LazyThreadSafetyMode.NONE) { PayloadParser(6, placements).invoke() as AdmobPlacementData }

    private val payloadData: Lazy<AdmobPayloadData> =
        lazy(LazyThreadSafetyMode.NONE) { PayloadParser(7, payloadsMap).invoke() as AdmobPayloadData }

    internal val errorMapper: Lazy<AdErrorMapper?> =
        lazy(LazyThreadSafetyMode.NONE) { AdErrorMapper() }

    internal var callback: AdEventListener? = null
    internal var rewardedAd: RewardedAd? = null

    private val requestData: Lazy<AdmobRequestConfigurator> =
        lazy(LazyThreadSafetyMode.NONE) { CacheProviderFactory(this, 0).invoke() as AdmobRequestConfigurator }

    internal val fullScreenCallback: Lazy<FullScreenCallback> =
        lazy(LazyThreadSafetyMode.NONE) { CacheProviderFactory(this, 1).invoke() as FullScreenCallback }

    override fun release() {
    }

    override suspend fun load(activity: Activity, callback: AdEventListener?, priceFilter: Renderer?) {
        this.callback = callback
        AdMobManager.activityRef = java.lang.ref.WeakReference(activity)
        val placement = placementData.value

        val isHybrid = placement.hybrid
        // Only hybrid placements add the rewarded type name to the request.
        val typeName = if (isHybrid) AdTypeNames.nameOf(AdType.REWARDED) else null

        val context = activity.applicationContext
        val requestCache = requestData.value
        val payload = payloadData.value

        val adRequest = AdMobManager.getAdRequest(
            context,
            isPersonalized,
            requestCache,
            payload,
            typeName
        )

        val loadData = AdmobLoadData(
            activity,
            placement.placement,
            adRequest,
            isPersonalized,
            appServices
        )
        // Listeners are attached before the ad is stored, so a stored ad already reports to this
        // adapter. The notification reads the callback field through this, so it reaches whichever
        // listener the latest load set.
        val onLoaded: (RewardedAd) -> Unit = { ad ->
            ad.setFullScreenContentCallback(fullScreenCallback.value)
            ad.setOnPaidEventListener(AdmobPaidEventListener(this, ad))
            rewardedAd = ad
            this.callback?.onAdClosed()
        }
        // Unlike onLoaded, this uses the listener parameter passed to this load call.
        val onError: (AdError2) -> Unit = { error -> callback?.onAdLoadFailed(error) }
        withContext(Dispatchers.Main) { AdMobManager.loadRewarded(loadData, onLoaded, onError) }
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        session: AdSession2,
        loadCallback: AdLoadCallback?
    ) {
        session.invoke(Initialized)
    }

    override fun show(activity: Activity) {
        val ad = rewardedAd
        if (ad != null) {
            // The same fullScreenCallback instance that was attached during load is passed again
            // to show.
            ad.setImmersiveMode(true)
            ad.show(activity, fullScreenCallback.value)
            callback?.onAdExpired()
        } else {
            // When nothing has loaded, code 1 is reported through CommonUtils; with no listener,
            // nothing happens at all.
            callback?.let {
                CommonUtils.reportError(
                    1,
                    "Admob rewarded not ready to show", it
                )
            }
        }
    }
}
