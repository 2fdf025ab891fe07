/*
 * Mutable integer rectangle given by origin and size; every field defaults to zero.
 */
package app.ads

data class IntRectangle(
    var x: Int = 0,
    var y: Int = 0,
    var width: Int = 0,
    var height: Int = 0
)
