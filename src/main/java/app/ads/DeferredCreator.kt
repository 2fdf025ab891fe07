package app.ads

/**
 * Defers calling [creator] with the stored arguments until invoked.
 */
internal class DeferredCreator(
    private val creator: (VideoAsset, TempFileDownloadHelper, FileCache) -> DeferredResult,
    private val dependency: VideoAsset,
    private val settings: TempFileDownloadHelper,
    private val callbacks: FileCache,
) : () -> DeferredResult {
    /**
     * Every call runs creator again with the same arguments, and nothing is cached.
     */
    override fun invoke(): DeferredResult {
        return creator(dependency, settings, callbacks)
    }
}
