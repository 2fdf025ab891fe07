package image.sizing

/**
 * Always returns the size it was built with, whoever asks.
 */
data class RealSizeResolver(val size: Size) : FallbackHandler {
    override suspend fun handle() = size
}
