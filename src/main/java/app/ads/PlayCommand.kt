/*
 * Singleton play event; every PlayCommand is equal, and it prints as Play.
 */
package app.ads

object PlayCommand : AssetEvent() {
    override fun equals(other: Any?): Boolean = this === other || other is PlayCommand

    override fun hashCode(): Int = 1322022111

    override fun toString(): String = "Play"
}
