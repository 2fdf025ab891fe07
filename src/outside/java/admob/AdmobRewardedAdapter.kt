package admob

import android.app.Activity
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.Initialized
import app.adapter.Renderer
import app.ads.callbacks.AdLoadCallback
import app.ads.model2.AdType
import app.ads.model2.LegislationData
import app.ads.names.AdTypeNames
import app.dispatch2.ErrorMapperFactory
import app.session.AdSession2
import request.MultiTaskCallback
import app.util3.AppUtils
import app.view.CommonUtils
import ads.admob.AdmobLoadData
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navidad.ads.AppServices

/**
 * Rewarded adapter. load stores the listener and requests a RewardedAd on the main dispatcher.
 * show presents that ad only after a load has set rewardedAd.
 */
class AdmobRewardedAdapter(
    placements: Map<String, Any?>,
    payloadsMap: Map<String, Any?>?,
    private val isPersonalized: Boolean,
    private val appServices: AppServices
) : AdLifecycle {

    /**
     * These lazies are created without synchronization, so read them from one thread. Each value
     * is computed on first use and reused by every later load.
     */
    private val placementData: Lazy<AdmobPlacementData> =
        AppUtils.createUnsafeLazy(PayloadParser(6, placements))

    private val payloadData: Lazy<AdmobPayloadData> =
        AppUtils.createUnsafeLazy(PayloadParser(7, payloadsMap))

    internal val errorMapper: Lazy<AdErrorMapper?> =
        AppUtils.createUnsafeLazy(ErrorMapperFactory(11))

    internal var callback: AdEventListener? = null
    internal var rewardedAd: RewardedAd? = null

    private val requestData: Lazy<AdmobPayloadHolder> =
        AppUtils.createUnsafeLazy(LazyRewardedSupplier(this, 0))

    private val fullScreenCallback: Lazy<FullScreenCallback> =
        AppUtils.createUnsafeLazy(LazyRewardedSupplier(this, 1))

    override fun release() {
    }

    override suspend fun load(activity: Activity, callback: AdEventListener?, priceFilter: Renderer?) {
        this.callback = callback
        val placement = placementData.value

        val isHybrid = placement.hybrid
        // Only hybrid placements tag the request with the rewarded type name; other placements
        // pass null.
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
        val onLoaded = MultiTaskCallback(this, 2)
        val onError = MultiTaskCallback(callback, 3)
        // The load itself runs on Dispatchers.Main, and this call suspends until that block
        // returns.
        withContext(Dispatchers.Main, RewardedLoadCoroutine(loadData, onError, onLoaded))
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        session: AdSession2,
        loadCallback: AdLoadCallback?
    ) {
        // present does nothing but mark the session as initialized.
        session.invoke(Initialized)
    }

    override fun show(activity: Activity) {
        val ad = rewardedAd
        // With no loaded ad this does not throw. It reports to the listener, and does nothing if
        // there is no listener.
        if (ad != null) {
            // Immersive mode is set before show so that it applies to this presentation.
            ad.setImmersiveMode(true)
            ad.show(activity, fullScreenCallback.value)
            callback?.onAdExpired()
        } else {
            callback?.let {
                CommonUtils.reportError(
                    1,
                    "Admob rewarded not ready to show", it
                )
            }
        }
    }
}
