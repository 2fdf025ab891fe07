package video.renderer

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

/**
 * The renderer's video cache, which preloadVideo fills, and the media sources that play from it.
 */
class ExternalCacheSource(val context: Context) {
    val simpleCache: SimpleCache by lazy(RendererCacheFactory(this))

    /** Plays [uri] from the cache, reading what is missing from the network. */
    fun buildMediaSource(uri: Uri, context: Context): MediaSource =
        ProgressiveMediaSource.Factory(
            CacheDataSource.Factory()
                .setCache(simpleCache)
                .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context)),
        ).createMediaSource(MediaItem.fromUri(uri))
}
