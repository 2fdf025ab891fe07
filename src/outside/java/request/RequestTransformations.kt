/*
 * Holds shared extra keys for image requests and an extension that records a transformation list
 * on an ImageRequest.Builder. The list is turned into an immutable list with ListUtils and stored
 * under the EMPTY_LIST key. A string joined from the list elements is then written to, or removed
 * from, the cache key extras under coil#transformations.
 */
package request

import image.ExtraKey
import kotlin.jvm.internal.Ref
import image.sizing.Pixels
import image.sizing.Size
import util.ListUtils

abstract class RequestTransformations {
    /**
     * Each key carries a default value: an empty list, a 4096 by 4096 pixel size, false and true.
     */
    companion object {
        @JvmField
        val EMPTY_LIST = ExtraKey(emptyList<Any?>())
        @JvmField
        val SIZE_4096 = ExtraKey(
            Size(
                Pixels(4096),
                Pixels(4096)
            )
        )
        @JvmField
        val FALSE_FLAG = ExtraKey(false)
        @JvmField
        val TRUE_FLAG = ExtraKey(true)

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun ImageRequest.Builder.applyTransformations(transformations: List<*>) {
            val extras = extras()
            val immutableTransformations = ListUtils.toImmutableList(transformations)
            extras.set(EMPTY_LIST, immutableTransformations)
            // The counter is passed to the per-element transform, which increments it for each
            // null element.
            val counter = Ref.IntRef()
            val joinedKeys: String? = transformations.joinToString(
                transform = MultiTaskCallback(counter, 0) as (Any?) -> CharSequence
            )
            if (joinedKeys != null) {
                cacheKeyExtras().put("coil#transformations", joinedKeys)
            } else {
                cacheKeyExtras().remove("coil#transformations")
            }
        }
    }
}
