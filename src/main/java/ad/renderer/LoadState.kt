/*
 * Screen state for loading; any query in its name is parsed into params.
 */
package ad.renderer

class LoadState(name: String) : ScreenState(name)
