/*
 * Screen state for errors; any query in its name is parsed into params.
 */
package ad.renderer

class ErrorState(name: String) : ScreenState(name)
