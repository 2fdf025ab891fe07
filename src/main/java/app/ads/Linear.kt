/*
 * An immutable record of a linear creative whose media file and icon lists may hold null entries.
 */
package app.ads

data class Linear(
    val duration: String?,
    val trackingEvents: List<VastProperties2>,
    val videoClicks: VideoClicks?,
    val mediaFiles: List<MediaFile?>,
    val icons: List<VastIcon?>
)
