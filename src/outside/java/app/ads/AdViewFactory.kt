/*
 * Builds a VideoPlayer from a surface, an optional callback, a playback handler and a file cache,
 * adding the values that ConfigHolder.loader and ConfigHolder.cache return for the stored
 * provider.
 */
package app.ads

import android.content.Context
import android.view.SurfaceView

/**
 * Creates a [VideoPlayer] for a surface, using the provider's factories.
 */
internal class AdViewFactory(private val provider: ConfigHolder) : (Context, SurfaceView, PlaybackCallback?, PlayerHandler, FileCache) -> VideoPlayer {
    override fun invoke(ctx: Context, surface: SurfaceView, callback: PlaybackCallback?, playback: PlayerHandler, cacheWriter: FileCache): VideoPlayer {
        val loader = ConfigHolder.loader(provider)
        val cache = ConfigHolder.cache(provider)
        // Both values are fetched again on every call, and the nullable callback becomes the
        // lifecycle owner unchanged.
        return VideoPlayer(
            surface = surface,
            lifecycleOwner = callback,
            playbackHandler = playback,
            clickManager = loader,
            ctsEnabledFacade = cache,
            videoFrame = cacheWriter
        )
    }
}
