package ads.view

import ads.data.AdData
import ads.dispatch.EventDispatcher
import ads.model.AdPlacementConfig
import ads.repository.ImageRepository
import ads.tracking.AdTracker
import android.content.Context
import android.view.View

/** One element of an ad: its placement and the ad it belongs to; the subclass makes the view and loads what it shows. */
abstract class BaseAdView(
    val context: Context,
    val repository: ImageRepository,
    val placement: AdPlacementConfig,
    val adData: AdData,
    val dispatcher: EventDispatcher,
    val tracker: AdTracker,
) {
    abstract fun getView(): View

    abstract fun loadSource()
}
