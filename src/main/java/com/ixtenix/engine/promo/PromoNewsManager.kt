package com.ixtenix.engine.promo

import android.content.res.Configuration
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The promo news the engine launches after its first room scene. News comes from the ad
 * networks; with none loaded, the news is finished as soon as it is launched.
 */
class PromoNewsManager : InventoryBinding.PromoNewsBinding {
    val opened = AtomicBoolean(false)
    var currentNews: Any? = null
        private set
    var finished = false
        private set
    var orientation: Int? = null
        private set

    override fun launch() {
        FelisErrorReporting.reportBreadcrumb("PromoNewsManager", "launch")
        if (opened.compareAndSet(false, true)) {
            onNewsLoaded(currentNews)
            if (currentNews == null) onNewsFinished()
        }
    }

    fun onNewsLoaded(news: Any?) {
        currentNews = news
    }

    fun onNewsFinished() {
        finished = true
    }

    // The news view follows the activity's orientation.
    override fun onConfigurationChanged(newConfig: Configuration) {
        orientation = newConfig.orientation
    }
}
