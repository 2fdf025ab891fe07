/*
 * Holds the resolver, context and dispatcher that the legacy save reads, and runs that save on the
 * I/O dispatcher from CoreComponent. load must run before any save, because dispatcher and context
 * are lateinit; resolver is not assigned here.
 */
package media

import android.content.ContentResolver
import android.content.Context
import di.CoreComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

class MediaSaver : LazyPlacementSupplier<Context> {
    lateinit var resolver: ContentResolver
    lateinit var context: Context
    lateinit var dispatcher: CoroutineDispatcher

    private suspend fun saveMediaToGalleryLegacy(file: File, type: MediaType): Boolean =
        withContext(dispatcher) {
            MediaSaveLegacyCoroutine(type, file, this@MediaSaver).save()
        }

    override fun load(arg: Context) {
        dispatcher = CoreComponent.get().ioDispatcher()
        context = arg
    }
}
