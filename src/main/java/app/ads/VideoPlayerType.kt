package app.ads

/** The player the precached videos are played with. */
enum class VideoPlayerType { EXO_PLAYER, MEDIA_PLAYER }
