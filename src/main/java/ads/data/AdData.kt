package ads.data

import ads.view.BaseAdView

/** An ad's data and the views that show it. */
class AdData {
    private val views = mutableListOf<BaseAdView>()

    fun register(view: BaseAdView) {
        views += view
    }
}
