/*
 * Copies a response body into a file in buffer-sized chunks, adding each chunk's length to the
 * caller's shared counter.
 */
package app.ads

import java.io.File
import java.io.FileOutputStream
import kotlin.io.use
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import okhttp3.ResponseBody

suspend fun CoroutineScope.copyToFile(source: ResponseBody, target: File, bytesCopied: Ref.LongRef) {
    source.byteStream().use { input ->
        FileOutputStream(target).use { output ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var bytes = input.read(buffer)
            while (bytes >= 0) {
                // Cancellation throws here before the next write; both streams still close through
                // use, which leaves a partial file.
                ensureActive()
                val b = bytes
                output.write(buffer, 0, b)
                bytesCopied.element += b

                bytes = input.read(buffer)
            }
            output.flush()
        }
    }
}
