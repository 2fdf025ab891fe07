package app.concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Where the image loader's reading and decoding run. */
class CoroutineScope(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    fun dispatcher(): CoroutineDispatcher = dispatcher
}
