/*
 * Downloads a video completely into a shared disk cache, then builds a media source for it and
 * reports the result through exactly one of two callbacks. Reads go through a cache-backed data
 * source. Cache misses fall through to a default data source that wraps an HTTP source, and the
 * fetched bytes are written into the same cache by a cache sink. Playback can then build its
 * source from the helper once the write has finished.
 */
package video.renderer

import android.net.Uri
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.exoplayer.source.MediaSource
import kotlinx.coroutines.CoroutineScope

/**
 * CacheWriter.cache() blocks until the whole resource has been written, so the calling thread is
 * held for the full download.
 */
internal suspend fun CoroutineScope.preloadVideo(
    videoUri: Uri,
    videoCacheHelper: ExternalCacheSource,
    onPreloadComplete: (MediaSource) -> Unit,
    onPreloadFailed: (cause: Throwable) -> Unit
) {
    // Every Throwable is routed to onPreloadFailed, including I/O errors, cancellation and errors
    // thrown while building the source, so nothing propagates to the caller.
    try {
        val startPreloadTime = System.currentTimeMillis()
        val dataSpec = DataSpec.Builder()
            .setUri(videoUri)
            .setHttpMethod(DataSpec.HTTP_METHOD_GET)
            .build()
        val upstreamFactory = DefaultHttpDataSource.Factory()
        val defaultDataSourceFactory = DefaultDataSource.Factory(
            videoCacheHelper.context.applicationContext,
            upstreamFactory,
        )
        // Cache reads use plain file access, writes go to the same simpleCache through
        // CacheDataSink, and misses are fetched upstream.
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(videoCacheHelper.simpleCache)
            .setCacheWriteDataSinkFactory(
                CacheDataSink.Factory().setCache(videoCacheHelper.simpleCache),
            )
            .setCacheReadDataSourceFactory(FileDataSource.Factory())
            .setUpstreamDataSourceFactory(defaultDataSourceFactory)
        // Downloads the whole video into the cache before the media source is built
        CacheWriter(cacheDataSourceFactory.createDataSource(), dataSpec, null, null)
            .cache()
        val cacheTime = System.currentTimeMillis() - startPreloadTime
        // onPreloadComplete only runs after caching and source building have both succeeded.
        videoCacheHelper.buildMediaSource(videoUri, videoCacheHelper.context.applicationContext)
            .also { onPreloadComplete(it) }
    } catch (e: Throwable) {
        onPreloadFailed(e)
    }
}
