/*
 * Adapts ExoPlayer's DatabaseProvider and three app types into a ManifestFactory through
 * CacheFactoryUtil.
 */
package app.ads

import com.google.android.exoplayer2.database.DatabaseProvider

internal object ManagerFactory : (MediaSourceFactory, SessionIdGenerator, DatabaseProvider, ManifestCallback) -> ManifestFactory {
    /**
     * The database provider moves to second place when passed to createManifestFactory.
     */
    override fun invoke(
        fc: MediaSourceFactory,
        vcp: SessionIdGenerator,
        dp: DatabaseProvider,
        c: ManifestCallback
    ): ManifestFactory = CacheFactoryUtil.createManifestFactory(fc, dp, vcp, c)
}
