package app.icons

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Where the image loader hands its results to the callbacks. */
class ImageDispatchers(val main: CoroutineDispatcher = Dispatchers.Main)
