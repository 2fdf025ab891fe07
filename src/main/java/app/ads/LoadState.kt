package app.ads

/** A video asset's load state; a state that holds a player exposes it. */
abstract class LoadState : PlayerHolder()
