/*
 * Pulls the banner tracked by the mediation store's observer. When replacement is forced or the
 * unit is hidden, it removes the entry and rebinds the unit to the store delegate. It then returns
 * the unit's view as a BannerAd2 with times in milliseconds. Otherwise, or if the unit has no
 * view, it returns null.
 */
package ads.presenter

import android.app.Activity
import ads.observer.AdObserverState
import ads.unit.BaseAdUnit
import app.ads.model2.BannerAd2
import app.mediation.MediationStore
import kotlin.time.DurationUnit
import views.detachFromParent

internal suspend fun showBannerCoroutine(
    manager: AdDisplayManager,
    activity: Activity,
    forceReplace: Boolean
): BannerAd2? {
    val store = manager.adStore as MediationStore
    val observer = store.findAdObserver(find = false) ?: return null
    val adUnit = observer.adUnit as? BaseAdUnit ?: return null

    if (forceReplace || !adUnit.isVisible) {
        store.remove(observer)
        val delegate = store.delegate
        adUnit.context.release()
        adUnit.attachDelegate(delegate)

        val view = adUnit.view
        if (view != null) {
            // The observer is set to EXPIRED before its view is detached and handed out.
            observer.state = AdObserverState.EXPIRED
            view.detachFromParent()
            return BannerAd2(
                view = view,
                displayTime = adUnit.displayTime.toLong(DurationUnit.MILLISECONDS),
                reloadTime = adUnit.reloadTime.toLong(DurationUnit.MILLISECONDS),
                size = adUnit.getSize(activity),
                onClick = adUnit::show
            )
        }

        // This is reached only when the unit had no view, so the store is released and null is
        // returned.
        store.release()
    }
    return null
}
