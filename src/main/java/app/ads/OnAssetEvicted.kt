/*
 * Single SdkError instance; any OnAssetEvicted compares equal and prints its own name.
 */
package app.ads

object OnAssetEvicted : SdkError() {
    override fun equals(other: Any?): Boolean = this === other || other is OnAssetEvicted

    override fun hashCode(): Int = 2063644930

    override fun toString(): String = "OnAssetEvicted"
}
