/*
 * Singleton AbstractBase case marking the end of playback, where every OnPlaybackEnded compares
 * equal and has a fixed hash and name.
 */
package app.ads

object OnPlaybackEnded : AbstractBase() {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is OnPlaybackEnded -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return 1259040565
    }

    override fun toString(): String {
        return "OnPlaybackEnded"
    }
}
