package chartboost.adapter

import android.app.Activity
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.LoadState
import app.adapter.Renderer
import app.ads.model2.LegislationData
import app.view.CommonUtils
import callbacks.AdLoadCallback
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ads.Interstitial
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData
import java.lang.ref.WeakReference
import session.AdSession2

/**
 * Rewarded interstitial placement: a Chartboost interstitial whose dismiss grants the reward
 * (ChartboostListener kind 1). Starts and loads as InterstitialAdapter does.
 */
class RewardedInterstitialAdapter(placementsMap: Map<*, *>) : AdLifecycle {

    private val placements: ChartboostPlacementData = ChartboostPlacementData.fromMap(placementsMap)
    private var interstitial: Interstitial? = null
    private lateinit var callback: ChartboostListener

    lateinit var navidadCallback: AdEventListener

    override suspend fun load(activity: Activity, listener: AdEventListener, renderer: Renderer) {
        navidadCallback = listener
        if (!Chartboost.isSdkStarted()) {
            CommonUtils.reportWarning(1, "Chartboost SDK not initialized.", listener)
        } else if (placements.appId.isNullOrEmpty() || placements.appSignature.isNullOrEmpty()) {
            CommonUtils.reportWarning(3, "Invalid chartboost request. Placement not valid.", listener)
        } else {
            callback = ChartboostListener(WeakReference(this), 1)
            interstitial = Interstitial(placements.location, callback).also { it.cache() }
        }
    }

    override fun present(activity: Activity, data: LegislationData, initListener: AdSession2, consentCallback: AdLoadCallback) {
        if (Chartboost.isSdkStarted()) {
            initListener(LoadState.Wrapped())
        } else {
            consentCallback.invoke(ConsentHandler)
            Chartboost.startWithAppId(activity, placements.appId, placements.appSignature, InitCallback(initListener))
        }
    }

    override fun show(activity: Activity) {
        if (interstitial?.isCached() == true) {
            navidadCallback.onAdExpired()
            interstitial?.show()
        } else {
            CommonUtils.reportError(1, "Chartboost rewarded interstitial is not ready or cached.", navidadCallback)
        }
    }

    override fun release() {
    }
}
