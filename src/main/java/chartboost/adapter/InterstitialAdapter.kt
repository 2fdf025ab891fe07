/*
 * Loads and shows one Chartboost interstitial. Present starts the SDK when needed, and load checks
 * the SDK and placement, then caches an Interstitial whose events reach navidadCallback through a
 * ChartboostListener of kind 0. Show displays the ad once it is cached. Load failures go out as
 * warnings, show failures as errors.
 */
package chartboost.adapter

import android.app.Activity
import callbacks.AdLoadCallback
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ads.Interstitial
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData
import session.AdSession2
import app.ads.model2.LegislationData
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.LoadState
import app.adapter.Renderer
import app.view.CommonUtils
import java.lang.ref.WeakReference

class InterstitialAdapter(placementsMap: Map<*, *>) : AdLifecycle {

    private val placements: ChartboostPlacementData = ChartboostPlacementData.fromMap(placementsMap)
    private var interstitial: Interstitial? = null
    /**
     * Replaced on each load; it reaches this adapter only through a WeakReference.
     */
    private lateinit var callback: ChartboostListener

    lateinit var navidadCallback: AdEventListener

    override suspend fun load(
        activity: Activity,
        listener: AdEventListener, renderer: Renderer,
    ) {

        // Assigned first so the warnings below and later show calls have a target; show before
        // load throws UninitializedPropertyAccessException.
        this.navidadCallback = listener

        if (!Chartboost.isSdkStarted()) {
            CommonUtils.reportWarning(
                1,
                "Chartboost SDK not initialized.",
                listener
            )
            return
        }


        // Either id null or empty ends the load with warning code 3 and nothing cached.
        if (placements.appId.isNullOrEmpty() || placements.appSignature.isNullOrEmpty()) {
            CommonUtils.reportWarning(
                3,
                "Invalid chartboost request. Placement not valid.",
                listener
            )
            return
        } else {
            callback = ChartboostListener(WeakReference(this), 0)

            val interstitial = Interstitial(placements.location, callback)
            // The cache result arrives later through callback; a second load replaces the field
            // without touching the earlier ad.
            interstitial.cache()
            this.interstitial = interstitial
        }
    }

    override fun present(
        activity: Activity,
        data: LegislationData, initListener: AdSession2,
        consentCallback: AdLoadCallback,
    ) {
        if (Chartboost.isSdkStarted()) {
            initListener(LoadState.Wrapped())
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

    override fun show(activity: Activity) {

        // Shows only when the SDK reports the ad cached. A null interstitial or a false result is reported as
        // error code 1.
        if (interstitial?.isCached() == true) {
            // onAdExpired is sent before show is called.
            navidadCallback.onAdExpired()
            interstitial?.show()
        } else {
            CommonUtils.reportError(
                1,
                "Chartboost interstitial is not ready or cached.",
                navidadCallback
            )
        }
    }

    /**
     * Does nothing: the cached interstitial and its listener stay referenced.
     */
    override fun release() {
    }
}
