// Stand-in for the video gallery (src/outside/java/videogallery/VideoGallery.kt), which shows ad
// units from the ads inventory; no ad SDK is served, so there is never a video to open and open()
// takes its fail path. onEnter/onExit keep whether the engine's gallery scene is showing.
package videogallery

import androidx.fragment.app.FragmentActivity
import di.CoreComponent
import videogallerydi.VideoGalleryComponentImpl

object VideoGallery {
    val component: Lazy<VideoGalleryComponentImpl> = lazy { VideoGalleryComponentImpl(CoreComponent.get()) }

    var active: Boolean = false
        private set
    var source: String? = null
        private set

    fun open(
        activity: FragmentActivity,
        adUnitId: String?,
        format: String?,
        onFail: () -> Unit,
        onExit: (String?) -> Unit,
    ) {
        onFail()
    }

    suspend fun onEnter(source: String) {
        this.source = source
        active = true
    }

    suspend fun onExit() {
        active = false
    }
}
