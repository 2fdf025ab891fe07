/*
 * Loads and shows one Chartboost rewarded ad. Present starts the SDK when needed, and load checks
 * the SDK and placement, then caches a Rewarded whose events go to a RewardedAdCallbackAdapter
 * built with kind 1. Show displays the ad once it is cached. Load problems are reported as
 * warnings and show problems as errors through navidadCallback.
 */
package chartboost.adapter

import app.ads.RewardedAdCallbackAdapter
import android.app.Activity
import callbacks.AdLoadCallback
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ads.Rewarded
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData
import session.AdSession2
import app.ads.model2.LegislationData
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.LoadState
import app.adapter.Renderer
import app.view.CommonUtils
import java.lang.ref.WeakReference

class RewardedAdapter(placementsMap: Map<*, *>) : AdLifecycle {
    lateinit var navidadCallback: AdEventListener
    private val placements: ChartboostPlacementData = ChartboostPlacementData.fromMap(placementsMap)
    private var rewarded: Rewarded? = null
    private lateinit var callback: RewardedAdCallbackAdapter


    override suspend fun load(
        activity: Activity,
        listener: AdEventListener, renderer: Renderer,
    ) {

        // Assigned before any check so every failure below can be reported; show before load
        // throws UninitializedPropertyAccessException.
        this.navidadCallback = listener

        if (!Chartboost.isSdkStarted()) {
            CommonUtils.reportWarning(1, "Chartboost SDK not initialized.", listener)
            return
        }

        // A null or empty appId or appSignature ends the load with warning code 3 and no ad.
        if (placements.appId.isNullOrEmpty() || placements.appSignature.isNullOrEmpty()) {
            CommonUtils.reportWarning(
                3,
                "Invalid chartboost request. Placement not valid.",
                navidadCallback
            )
            return
        }

        // The callback reaches this adapter only through a WeakReference.
        callback = RewardedAdCallbackAdapter(WeakReference(this), 1)

        val rewarded = Rewarded(placements.location, callback)
        // Caching only starts the request; a repeated load replaces the field without touching the
        // earlier ad.
        rewarded.cache()

        this.rewarded = rewarded
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        initListener: AdSession2,
        consentCallback: AdLoadCallback,
    ) {
        // Already started: initListener hears at once; otherwise ConsentHandler goes to
        // consentCallback before the SDK start is requested.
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


    override fun show(activity:Activity) {
        val current = rewarded

        // Shows only when the SDK reports the ad cached. A null ad or a false result is reported as error
        // code 1.
        if (current?.isCached() == true) {
            navidadCallback.onAdExpired()
            rewarded?.show()
        } else {
            CommonUtils.reportError(
                1,
                "Chartboost rewarded is not ready or cached.",
                navidadCallback
            )
        }
    }

    /**
     * Does nothing; the rewarded ad stays referenced.
     */
    override fun release() {

    }
}
