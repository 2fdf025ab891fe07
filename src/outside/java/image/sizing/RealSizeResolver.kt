package image.sizing

import consent.ConsentSnapshot

/**
 * Always returns the size it was built with, whatever consent snapshot is passed.
 */
data class RealSizeResolver(val size: Size) : FallbackHandler {
    override fun handle(snapshot: ConsentSnapshot) = size
}
