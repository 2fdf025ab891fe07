package videogallerydi

import app.component.SessionComponent
import app.session2.AvailabilityFactory
import di.CoreComponent
import javax.inject.Provider

/**
 * The video gallery's component, over the process-wide core component: the gallery's work runs
 * on the core's application scope, so it can outlive the activity.
 */
class VideoGalleryComponentImpl(override val coreComponent: CoreComponent) : SessionComponent {
    // The ad networks that would load gallery videos register here; none is served in this build.
    private val adapterSource = mutableMapOf<String, AvailabilityFactory.VideoAd>()

    override val adapterSourceProvider = Provider<Map<String, AvailabilityFactory.VideoAd>> { adapterSource }
}
