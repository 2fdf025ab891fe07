/*
 * Creates a download manager reference from a context, database provider, cache, HTTP data source
 * factory and listener. It passes all five unchanged and in the same order to
 * CacheFactoryUtil.createDownloadManager and returns that call's result directly.
 */
package app.ads

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache

object DownloadManagerFactory : (Context, DatabaseProvider, Cache, HttpDataSource.Factory, DownloadManager.Listener) -> DownloadManagerRef {

    operator override fun invoke(
        context: Context,
        databaseProvider: DatabaseProvider,
        cache: Cache,
        dataSourceFactory: HttpDataSource.Factory,
        listener: DownloadManager.Listener
    ): DownloadManagerRef {
        return CacheFactoryUtil.createDownloadManager(context, databaseProvider, cache, dataSourceFactory, listener)
    }
}
