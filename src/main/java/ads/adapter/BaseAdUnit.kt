package ads.adapter

import ads.adapter2.BaseAdProvider
import ads.callback.AdAdapterCallbackDispatcher
import ads.filter.AdFilter
import android.app.Activity
import android.view.View
import app.ads.model2.AdModeEnum
import executor.TaskExecutorService
import java.util.concurrent.atomic.AtomicInteger
import navidad.ads.AppServices

/**
 * The dispatch family's banner base: each load is a new request (sequence counts them), and the
 * banner's view is handed out through view, which tells the inventory that the ad is displayed.
 */
abstract class BaseAdUnit(
    adProviderId: String,
    adNetworkName: String,
    isBidding: Boolean,
    timeoutSeconds: Int,
    retryPolicy: Int,
    retryAction: Int,
    filters: List<AdFilter>?,
    appServices: AppServices,
    taskExecutorService: TaskExecutorService,
    adAdapterCallbackDispatcher: AdAdapterCallbackDispatcher,
    ecpmFloor: Double?,
) : BaseAdProvider(adProviderId, adNetworkName, isBidding, timeoutSeconds, filters, appServices,
    taskExecutorService, adAdapterCallbackDispatcher, ecpmFloor) {

    val sequence = AtomicInteger()

    abstract val view: View?

    abstract fun getBannerSize(activity: Activity): AdModeEnum

    override fun fetchAd() {}

    override fun loadAd(activity: Activity) {
        startLoading(activity)
    }

    open fun startLoading(activity: Activity) {
        sequence.incrementAndGet()
    }

    override fun showAd(activity: Activity) {}

    fun attachView() {
        dispatchDisplay()
    }
}
