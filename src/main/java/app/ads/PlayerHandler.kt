package app.ads

/** Runs the video player's callbacks. */
interface PlayerHandler
