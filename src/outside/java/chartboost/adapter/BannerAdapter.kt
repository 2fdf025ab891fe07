package chartboost.adapter

import G5.Oi
import G5.S6_2
import G5.Y9_2
import G5.Zi_2
import G5.h_2
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callbacks.AdLoadCallback
import callbacks.BannerCallback
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ads.Banner
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData
import common.PurchaseProcessor
import display.AdShowError
import errors.AdError2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.ads.model2.AdModeEnum
import app.ads.model2.LegislationData
import navidad.AdEventListener
import app.adapter.BannerAd2
import app.adapter.Renderer
import session.AdContext
import app.view.CommonUtils
import java.lang.ref.WeakReference

/**
 * Wraps a Chartboost banner. load() must run before show(), and release() tears down what load()
 * built.
 */
class BannerAdapter(placementsMap: Map<*, *>) : BannerAd2, AdContext {
    private val placements: ChartboostPlacementData = ChartboostPlacementData.fromMap(placementsMap)
    private var banner: Banner? = null
    private var container: ViewGroup? = null
    /**
     * Rebuilt on every load and given only a weak reference to this adapter.
     */
    private lateinit var callback: h_2
    lateinit var navidadCallback: BannerCallback

    /**
     * Returns NORMAL for every activity.
     */
    override fun getBannerSize(activity: Activity): AdModeEnum {
        return AdModeEnum.NORMAL
    }


    override suspend fun load(
        activity: Activity,
        listener: AdEventListener,
        renderer: Renderer,
    ) {
        // The listener must be a BannerCallback, or this throws ClassCastException before the SDK
        // check. It is stored before any failure path, so later reports have a target.
        navidadCallback = listener as BannerCallback

        // Load fails with code 1 when the SDK is not started and code 3 when appId or appSignature
        // is null or empty. No banner is created in either case.
        if (!Chartboost.isSdkStarted()) {
            navidadCallback.onLoadFailed(
                AdError2(
                    1,
                    "Chartboost SDK not initialized."
                )
            )
            return
        }

        if (!placements.appId.isNullOrEmpty() && !placements.appSignature.isNullOrEmpty()) {

            callback = h_2(WeakReference(this), 1)

            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent, so the container has no layout params until the caller
            // attaches it.
            val view =  inflater.inflate(R.layout.cb_banner_single, null)
            container = view as ViewGroup
            // Built on the application context rather than the activity, so the banner does not
            // hold the activity.
            val banner = Banner(
                activity.applicationContext,
                placements.location,
                Banner.BannerSize.STANDARD,
                callback,
            )
            banner.a()
            this.banner = banner
            this.container?.addView(banner)

        } else {

            navidadCallback.onLoadFailed(
            AdError2(
                3,
                "Invalid chartboost request. Placement not valid."
            )
        )
        }
    }

    override fun initialize(
        activity: Activity,
        data: LegislationData,
        initListener: PurchaseProcessor,
        consentCallback: AdLoadCallback,
    ) {
        // If the SDK is already started, initListener is notified at once and ConsentHandler is
        // not passed again. Otherwise ConsentHandler is handed over before start is requested.
        if (Chartboost.isSdkStarted()) {
            CommonUtils.invokeWithMarker(null, 1, null, initListener)
        } else {
            consentCallback.invoke(ConsentHandler)
            Chartboost.startWithAppId(
                activity,
                placements.appId,
                placements.appSignature,
                InitCallback(initListener)
            )
        }
    }

    override fun show(): View? {

        val currentBanner = banner
        // Shows only when a banner exists and its f.m() reports true. Otherwise the failure is
        // reported with code 1.
        if (currentBanner != null && currentBanner.f.m()) {
            banner?.show()
            // Reported after show() is called, whereas the interstitial and rewarded adapters
            // report first.
            navidadCallback.onShown()
        } else {
            navidadCallback.onShowFailed(
                AdShowError(
                    1,
                    "No Chartboost banner is ready or cached."
                )
            )
        }
        // Returned even when showing failed, and null before load or after release.
        return container
    }

    override fun release() {
        val current = banner
        if (current != null) {
            // Detaches the banner from the SDK while the SDK is running.
            if (Chartboost.isSdkStarted()) {
                val coordinator = current.f
                coordinator.l?.c()
                coordinator.l = null
                val controller = coordinator.b as Oi
                val impressionHolder = controller.l
                // A failure while tearing down the impression is logged, and the teardown below
                // still runs.
                try {
                    val impression = impressionHolder.q
                    if (impression != null) {
                        val trackerHolder = impressionHolder.g
                        val tracker = trackerHolder.c
                        if (tracker != null) {
                            tracker.b()
                        } else {
                            Zi_2.a("onImpressionDestroyWebview missing om tracker")
                        }
                        trackerHolder.c = null
                        val group = impression.e.i()
                        if (group != null) {
                            impressionHolder.m.launch(block = S6_2(group, null))
                        }
                        impression.a.j.m()
                        impressionHolder.q = null
                        impressionHolder.p = null
                    }
                } catch (e: Exception) {
                    Zi_2.d("detachBannerImpression error", e)
                }
                val lifecycle = controller.k
                // The pending entry is cleared only while flag m is not set.
                if (!lifecycle.m.get()) {
                    val pending = lifecycle.j
                    if (pending != null) {
                        lifecycle.c(pending)
                        pending.e = null
                    }
                    lifecycle.j = null
                }
                coordinator.s()
                coordinator.i.cancel("Coordinator destroyed")
                val store = coordinator.p()
                store.h.launch(block = Y9_2(store, null))
            }
            // Runs whether or not the SDK is started, so the view leaves the container in both
            // cases.
            container?.removeView(current)
        }
        // After this, show() returns null.
        container = null

    }

}
