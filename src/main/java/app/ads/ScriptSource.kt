/*
 * Holds JavaScript text as a read-only property, with an empty companion object.
 */
package app.ads

class ScriptSource(val javascript: String) {
    companion object
}
