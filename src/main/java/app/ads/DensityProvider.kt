package app.ads

/** Converts density-independent pixels to screen pixels. */
interface DensityProvider {
    fun toPixels(dp: Int): Int
}
