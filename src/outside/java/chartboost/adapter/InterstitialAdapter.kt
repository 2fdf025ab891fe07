package chartboost.adapter

import G5.Bb_2
import android.app.Activity
import callbacks.AdLoadCallback
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ads.Interstitial
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData
import common.PurchaseProcessor
import app.ads.model2.LegislationData
import navidad.AdEventListener
import app.adapter.AdInstance
import app.adapter.Renderer
import app.view.CommonUtils
import java.lang.ref.WeakReference

/**
 * Interstitial placement. load() must finish before show() finds an ad.
 */
class InterstitialAdapter(placementsMap: Map<*, *>) : AdInstance {

    private val placements: ChartboostPlacementData = ChartboostPlacementData.fromMap(placementsMap)
    private var interstitial: Interstitial? = null
    /**
     * Held strongly here, while the listener refers back to this adapter only weakly.
     */
    private lateinit var callback: ChartboostListener

    lateinit var navidadCallback: AdEventListener

    override suspend fun load(
        activity: Activity,
        listener: AdEventListener, renderer: Renderer,
    ) {

        // Stored before the checks, so the warnings below and later show failures have a target.
        this.navidadCallback = listener

        // Failures are reported as warnings: code 1 when the SDK is not started, and code 3 when
        // appId or appSignature is null or empty. No interstitial is created in either case.
        if (!Chartboost.isSdkStarted()) {
            CommonUtils.reportWarning(
                1,
                "Chartboost SDK not initialized.",
                listener
            )
            return
        }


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
            // Requests the ad only once the SDK has started.
            if (!Chartboost.isSdkStarted()) {
                interstitial.a()
            } else {
                (interstitial.d.value as Bb_2).n(interstitial, interstitial.b, null)
            }
            this.interstitial = interstitial
        }
    }

    override fun initialize(
        activity: Activity,
        data: LegislationData, initListener: PurchaseProcessor,
        consentCallback: AdLoadCallback,
    ) {
        // Same start logic as the banner: ConsentHandler is handed over only when start is
        // requested here.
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

    override fun show(activity: Activity) {

        // Shows only when e.m() reports true. A null interstitial or a false result is reported as
        // error code 1.
        if (interstitial?.e?.m() == true) {
            // onShown is reported before show() is called.
            navidadCallback.onShown()
            interstitial?.show()
        } else {
            CommonUtils.reportError(
                1,
                "Chartboost interstitial is not ready or cached.",
                navidadCallback
            )
        }
    }

    override fun release() {
    }
}
