/*
 * Singleton screen state for unloading, built with an empty name.
 */
package ad.renderer

data object Unload : ScreenState("")
