/*
 * Drives one Chartboost banner: present starts the SDK when needed, load builds and caches a
 * banner inside an inflated container, show displays it and returns that container, and release
 * detaches it. Load and show need the SDK to be started, so present is expected to run first. Load
 * must come before show, because show reads navidadCallback and only load assigns it. SDK events
 * come back through an AdListenerAdapter that holds this adapter only weakly.
 */
package chartboost.adapter

import app.ads.AdListenerAdapter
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
import session.AdSession2
import errors.AdError2
import app.ads.model2.AdModeEnum
import app.ads.model2.LegislationData
import app.adapter.AdEventListener
import app.adapter.LoadState
import app.adapter.BannerAd2
import app.adapter.Renderer
import ads.adapter2.AdController
import app.view.CommonUtils
import java.lang.ref.WeakReference

class BannerAdapter(placementsMap: Map<*, *>) : BannerAd2, AdController {
    /**
     * Parsed once at construction; load checks appId and appSignature, and present passes them to
     * the SDK start.
     */
    private val placements: ChartboostPlacementData = ChartboostPlacementData.fromMap(placementsMap)
    private var banner: Banner? = null
    private var container: ViewGroup? = null
    private lateinit var callback: AdListenerAdapter
    /**
     * Lateinit: reading it before load assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var navidadCallback: BannerCallback

    override fun getBannerSize(activity: Activity): AdModeEnum {
        return AdModeEnum.NORMAL
    }


    override suspend fun load(
        activity: Activity,
        listener: AdEventListener,
        renderer: Renderer,
    ) {
        // Assigned before any check so the failure paths below can report through it; a listener
        // that is not a BannerCallback throws ClassCastException here.
        navidadCallback = listener as BannerCallback

        if (!Chartboost.isSdkStarted()) {
            navidadCallback.onAdLoadFailed(
                AdError2(
                    1,
                    "Chartboost SDK not initialized."
                )
            )
            return
        }

        if (!placements.appId.isNullOrEmpty() && !placements.appSignature.isNullOrEmpty()) {

            // Tears down any banner from an earlier load first, so a repeated load does not leave
            // the old banner inside the old container.
            release()
            callback = AdListenerAdapter(WeakReference(this), 1)

            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent; the cast below needs the layout's root to be a ViewGroup.
            val view =  inflater.inflate(R.layout.cb_banner_single, null)
            container = view as ViewGroup
            val banner = Banner(
                activity.applicationContext,
                placements.location,
                Banner.BannerSize.STANDARD,
                callback,
            )
            // Caching only starts the request; its result arrives later through callback.
            banner.cache()
            this.banner = banner
            this.container?.addView(banner)

        } else {

            navidadCallback.onAdLoadFailed(
            AdError2(
                3,
                "Invalid chartboost request. Placement not valid."
            )
        )
        }
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        initListener: AdSession2,
        consentCallback: AdLoadCallback,
    ) {
        if (Chartboost.isSdkStarted()) {
            initListener(LoadState.Wrapped())
        } else {
            // ConsentHandler is handed to consentCallback before the start is requested; the
            // started SDK then reports through InitCallback to initListener.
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
        // Shows only when a banner exists and the SDK reports it cached. Otherwise the failure is
        // reported with code 1.
        if (currentBanner != null && currentBanner.isCached()) {
            banner?.show()
            navidadCallback.onAdExpired()
        } else {
            navidadCallback.onAdError(
                AdError2(
                    1,
                    "No Chartboost banner is ready or cached."
                )
            )
        }
        // Returned on both branches, so the caller gets null before load or after release.
        return container
    }

    override fun release() {
        val current = banner
        if (current != null) {
            // Detaches the banner from the SDK while the SDK is running.
            if (Chartboost.isSdkStarted()) {
                current.detach()
            }
            // The view is removed whether or not the SDK is running; container is cleared but the
            // banner field keeps its reference.
            container?.removeView(current)
        }
        container = null

    }

}
