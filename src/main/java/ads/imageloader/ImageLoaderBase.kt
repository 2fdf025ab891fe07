/*
 * Holds the callback, coroutine scope and dispatchers shared by image loader subclasses, and the
 * callback may be null.
 */
package ads.imageloader

import app.concurrency.CoroutineScope
import app.icons.ImageDispatchers

internal abstract class ImageLoaderBase(
    protected val config: LoadCallback?,
    val coroutineScope: CoroutineScope,
    val coroutineDispatchers: ImageDispatchers,
)
