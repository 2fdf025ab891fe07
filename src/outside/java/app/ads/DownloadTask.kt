/*
 * Base for a download task whose request, response, error and progress hooks do nothing until a
 * subclass overrides them. An atomic state field starts as QUEUED, and cancel may move it to
 * CANCELED only while it is still QUEUED.
 */
package app.ads

import ad.bridge.AdEventHandler
import network.RequestError
import java.io.File
import java.util.concurrent.atomic.AtomicReference

abstract class DownloadTask(
    val queue: DownloadQueue?,
    val uri: String,
    val priority: Priority,
    val file: File?
) {
    val state: AtomicReference<DownloadState> = AtomicReference(DownloadState.QUEUED)

    var bytesDownloaded: Long = 0L
    var totalBytes: Long = 0L
    var lastUpdated: Long = 0L
    var currentPriority: QueuePriority = QueuePriority.UI

    companion object

    open fun download(): AdEventHandler = AdEventHandler()

    open fun handleResponse(
        data: Any?,
        response: CBNetworkServerResponse?
    ) = Unit

    open fun createRequest(response: CBNetworkServerResponse?): RequestResult = RequestResult(null, null, null)

    open fun handleError(
        error: RequestError?,
        response: CBNetworkServerResponse?
    ) = Unit

    open fun onProgress(uri: String, progressBytes: Long) = Unit

    fun cancel(): Boolean {
        while (true) {
            val current = state.get()
            if (current != DownloadState.QUEUED) return false
            // Compare-and-set loop: if another thread changes the state between get and
            // compareAndSet, it retries, and it returns false once the state is no longer QUEUED.
            if (state.compareAndSet(DownloadState.QUEUED, DownloadState.CANCELED)) return true
        }
    }
}
