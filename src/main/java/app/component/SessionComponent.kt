package app.component

import app.session2.AvailabilityFactory
import di.CoreComponent
import javax.inject.Provider
import videogallerydi.VideoGalleryComponentImpl

/** The video gallery's component, over the process-wide core component. */
interface SessionComponent {
    val coreComponent: CoreComponent
    val adapterSourceProvider: Provider<Map<String, AvailabilityFactory.VideoAd>>

    companion object {
        fun create(): SessionComponent = VideoGalleryComponentImpl(CoreComponent.get())
    }
}
