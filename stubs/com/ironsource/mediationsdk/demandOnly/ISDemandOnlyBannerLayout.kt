// Stand-in for the ironSource SDK's demand-only banner layout (see ../IronSource.kt): an empty layout
// that keeps its listener; no banner is ever loaded into it.
package com.ironsource.mediationsdk.demandOnly

import android.app.Activity
import android.widget.FrameLayout
import com.ironsource.mediationsdk.ISBannerSize

class ISDemandOnlyBannerLayout(activity: Activity, size: ISBannerSize) : FrameLayout(activity) {
    var bannerDemandOnlyListener: ISDemandOnlyBannerListener? = null
        private set
    val isDestroyed = false

    // The SDK's setter is a plain Java method.
    fun setBannerDemandOnlyListener(listener: ISDemandOnlyBannerListener?) {
        bannerDemandOnlyListener = listener
    }
}
