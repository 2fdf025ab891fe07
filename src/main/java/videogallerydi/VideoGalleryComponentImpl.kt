package videogallerydi

import di.CoreComponent

/**
 * The video gallery's component, over the process-wide core component: the gallery's work runs
 * on the core's application scope, so it can outlive the activity.
 */
class VideoGalleryComponentImpl(val coreComponent: CoreComponent)
