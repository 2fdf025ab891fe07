/*
 * Builds a new PlayerController for each call, passing the context, surface view, optional lock
 * holder and host through, and taking the download manager and player scope from the stored
 * AdServiceComponent.
 */
package app.ads

import android.content.Context
import android.view.SurfaceView

class PlayerViewFactory(private val _component: AdServiceComponent) : (Context, SurfaceView, LockHolder?, PlayerHost, FileCache) -> PlayerController {

    override fun invoke(ctx: Context, surfaceView: SurfaceView, lockHolder: LockHolder?, playerHost: PlayerHost, fileCache: FileCache): PlayerController {
        return PlayerController(
            context = ctx,
            downloadManager = _component.downloadManagerLazy.value,
            surfaceView2 = surfaceView,
            lockHolder = lockHolder,
            playerHost = playerHost,
            playerScope = AdServiceComponent.getScope(_component)
        )
    }
}
