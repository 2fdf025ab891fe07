package app.ads

import java.io.File

/**
 * Holds information about a download state.
 *
 * @property startByte First requested byte
 * @property endByte Last requested byte
 * @property actualBytes Actual bytes downloaded
 * @property file Cache file
 * @property timestamp When recorded
 * @property isComplete Whether download completed
 */
internal data class DownloadInfo(
    val startByte: Long,
    val endByte: Long,
    val actualBytes: Long,
    val file: File,
    val timestamp: Long = System.currentTimeMillis(),
    val isComplete: Boolean = false,
) {
    /**
     * Checks if enough data has been downloaded.
     *
     * @param requiredBytes Minimum bytes needed, or -1 to require the complete download
     * @return True if sufficient data
     */
    fun hasReached(requiredBytes: Long): Boolean =
        when {
            // -1 ignores the byte count and waits for isComplete. Otherwise, e.g. 500 downloaded
            // bytes satisfy 400 but not 600, and 0 is met whenever actualBytes is non-negative.
            requiredBytes == -1L -> isComplete
            else -> actualBytes >= requiredBytes
        }
}
