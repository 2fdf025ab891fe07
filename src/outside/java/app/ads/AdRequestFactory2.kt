/*
 * Builds a VideoAssetLoader from a video asset, a time source, a Dh.F_2 value and an optional file
 * cache, passing the last two as named arguments.
 */
package app.ads

object AdRequestFactory2 :
    (
        VideoAsset,
        TimeSource,
        Dh.F_2,
        FileCache?
    ) -> VideoAssetLoader {
    operator override fun invoke(
        videoParams: VideoAsset,
        timeSource: TimeSource,
        coroutineDispatcher: Dh.F_2,
        fileCache: FileCache?
    ): VideoAssetLoader {
        return VideoAssetLoader(
            videoParams,
            timeSource,
            fileCache = fileCache,
            dispatcher = coroutineDispatcher
        )
    }
}
