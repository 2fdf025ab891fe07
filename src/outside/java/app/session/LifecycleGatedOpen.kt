package app.session

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.E_2
import androidx.lifecycle.withCreated
import app.callbacks.OpenCallback
import app.config.ConfigRepository
import app.session2.AvailabilityObserver
import videogallery.VideoGallery

/**
 * Waits until the activity is at least CREATED and then registers an [AvailabilityObserver]
 * for the config updates, bound to [owner].
 */
suspend fun FragmentActivity.lifecycleGatedOpen(owner: E_2, callback: OpenCallback) {
    // Suspends until the activity is at least CREATED, then registers the observer against owner
    // rather than the activity, so owner's lifecycle governs delivery.
    withCreated {
        (VideoGallery.config as ConfigRepository).updates().observe(
            owner,
            AvailabilityObserver(
                this@lifecycleGatedOpen,
                VideoGallery.config,
                callback,
                VideoGallery.factory,
                VideoGallery.scope,
            ),
        )
    }
}
