/*
 * Banner adapter whose only active step is present. present passes the placement data, parsed once
 * when the object is built, to VungleAdapterUtils.initialize along with the session and load
 * callback. load and release are empty, so this class never creates or holds an ad object.
 */
package adlog

import app.adapter.AdEventListener
import app.adapter.AdInstance
import app.adapter.Renderer
import android.app.Activity
import com.ixtenix.inventory.navidad.adapters.vungle.data.VunglePlacementData
import callbacks.AdLoadCallback
import app.ads.model2.LegislationData
import session.AdSession2

class VungleBannerAdapter2(
    placements: Map<*, *>,
) : AdInstance {

    private val placementData = VunglePlacementData.fromPlacements(placements)

    override suspend fun load(activity: Activity, listener: AdEventListener, renderer: Renderer) {}

    override fun release() {}

    override fun present(
        activity: Activity,
        data: LegislationData,
        adSession2: AdSession2,
        adLoadCallback: AdLoadCallback,
    ) {
        VungleAdapterUtils.initialize(activity, placementData, adSession2, adLoadCallback)
    }
}
