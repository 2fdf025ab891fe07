package app.ads

/** A command or event for a video asset's player. */
abstract class AssetEvent
