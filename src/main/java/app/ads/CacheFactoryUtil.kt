package app.ads

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import java.util.concurrent.Executors

/** The download manager that fills the video cache. */
typealias DownloadManagerRef = DownloadManager

/** Builds the video cache's download side. */
object CacheFactoryUtil {
    /** Downloads into [cache] on its own thread, reporting to [listener]. */
    fun createDownloadManager(
        context: Context,
        databaseProvider: DatabaseProvider,
        cache: Cache,
        dataSourceFactory: HttpDataSource.Factory,
        listener: DownloadManager.Listener,
    ): DownloadManagerRef =
        DownloadManager(context, databaseProvider, cache, dataSourceFactory, Executors.newSingleThreadExecutor()).apply {
            addListener(listener)
        }
}
