/*
 * Screen state for showing; any query in its name is parsed into params.
 */
package ad.renderer

class ShowState(name: String) : ScreenState(name)
