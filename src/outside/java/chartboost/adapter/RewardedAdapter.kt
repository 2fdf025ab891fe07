package chartboost.adapter

import G5.B6_2
import G5.o7_2
import android.app.Activity
import callbacks.AdLoadCallback
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.ads.Rewarded
import com.ixtenix.inventory.navidad.adapters.chartboost.placements.ChartboostPlacementData
import common.PurchaseProcessor
import app.ads.model2.LegislationData
import navidad.AdEventListener
import app.adapter.AdInstance
import app.adapter.Renderer
import app.view.CommonUtils
import java.lang.ref.WeakReference

/**
 * Rewarded placement. load() must finish before show() finds an ad.
 */
class RewardedAdapter(placementsMap: Map<*, *>) : AdInstance {
    lateinit var navidadCallback: AdEventListener
    private val placements: ChartboostPlacementData = ChartboostPlacementData.fromMap(placementsMap)
    private var rewarded: Rewarded? = null
    private lateinit var callback: o7_2


    override suspend fun load(
        activity: Activity,
        listener: AdEventListener, renderer: Renderer,
    ) {

        // Stored before the checks, so the warnings below and later show failures have a target.
        this.navidadCallback = listener

        // Code 1 is reported when the SDK is not started, and code 3 when appId or appSignature is
        // null or empty. No rewarded ad is created in either case.
        if (!Chartboost.isSdkStarted()) {
            CommonUtils.reportWarning(1, "Chartboost SDK not initialized.", listener)
            return
        }

        if (placements.appId.isNullOrEmpty() || placements.appSignature.isNullOrEmpty()) {
            CommonUtils.reportWarning(
                3,
                "Invalid chartboost request. Placement not valid.",
                navidadCallback
            )
            return
        }

        // Rebuilt on every load and given only a weak reference to this adapter. The field keeps
        // it alive as long as the adapter.
        callback = o7_2(WeakReference(this), 1)

        val rewarded = Rewarded(placements.location, callback)
        // Requests the ad only once the SDK has started.
        if (!Chartboost.isSdkStarted()) {
            rewarded.a()
        } else {
            (rewarded.d.value as B6_2).n(rewarded, rewarded.b, null)
        }

        this.rewarded = rewarded
    }

    override fun initialize(
        activity: Activity,
        data: LegislationData,
        initListener: PurchaseProcessor,
        consentCallback: AdLoadCallback,
    ) {
        // If the SDK is already started, initListener is notified at once and ConsentHandler is
        // not passed again.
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


    override fun show(activity:Activity) {
        val current = rewarded

        // Shows only when e.m() reports true. A null ad or a false result is reported as error
        // code 1.
        if (current?.e?.m() == true) {
            // onShown is reported before show() is called.
            navidadCallback.onShown()
            rewarded?.show()
        } else {
            CommonUtils.reportError(
                1,
                "Chartboost rewarded is not ready or cached.",
                navidadCallback
            )
        }
    }

    override fun release() {

    }
}
