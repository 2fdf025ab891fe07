/*
 * Video pre-caching settings with defaults for a byte cap, unit limits per time window, a
 * lifetime, a buffer size and a player type.
 */
package app.ads

/**
 * Time defaults are in seconds: 5*60*60 gives 18000 for each window, and ttl gives 604800.
 */
data class VideoPreCachingModel(
    val maxBytes: Long = 50 * 1024 * 1024, // 50MB Default
    val maxUnitsPerTimeWindow : Int = 10,
    val maxUnitsPerTimeWindowCellular : Int = 10,
    val timeWindow : Long = 5 * 60 * 60,
    val timeWindowCellular : Long = 5 * 60 * 60,
    val ttl : Long = 7 * 24 * 60 * 60, // 7 Days Default
    val bufferSize : Int = 3,
    val videoPlayer : VideoPlayerType = VideoPlayerType.EXO_PLAYER
) {
    companion object
}
