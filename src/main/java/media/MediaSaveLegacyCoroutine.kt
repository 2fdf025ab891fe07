/*
 * Copies a file into an app-named folder under the public Pictures or Movies directory, then
 * registers the copy with the media store and asks the media scanner to index it. The media store
 * is touched only after the copy succeeds. The resolver and context come from the owning
 * MediaSaver, so both must already be set when save runs.
 */
package media

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Environment
import android.provider.MediaStore
import di.CoreComponent
import java.io.File
import java.io.IOException

internal class MediaSaveLegacyCoroutine(private val type: MediaType, private val file: File, private val owner: MediaSaver) {
    suspend fun save(): Boolean {
        val st = type
        // Reports share the Pictures folder with images, and videos go to Movies.
        val subDir = when (st) {
            MediaType.INQUIRY_IMAGE -> Environment.DIRECTORY_PICTURES
            MediaType.INQUIRY_VIDEO -> Environment.DIRECTORY_MOVIES
            MediaType.INQUIRY_REPORT -> Environment.DIRECTORY_PICTURES
        }
        val dir = Environment.getExternalStoragePublicDirectory(subDir)
        val appDir = File(dir, CoreComponent.get().environment().appDisplayName)
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        val baseName = file.nameWithoutExtension
        // A millisecond timestamp keeps repeated saves of one file apart, so "scan.jpg" becomes
        // "scan_<millis>.jpg". A name with no dot ends in a bare trailing dot.
        val prefix = baseName + "_" + System.currentTimeMillis() + "." + file.name.substringAfterLast('.', "")
        val destinationFile = File(appDir, prefix)
        try {
            file.inputStream().use { input ->
                destinationFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: IOException) {
            e.toString()
            // When the copy fails, the method returns false before any media-store row is written.
            return false
        }

        val values = ContentValues()
        // These Images column names are used for the video table too.
        values.put(MediaStore.Images.ImageColumns.DATA, destinationFile.absolutePath)
        val mimeType = type.mimeType
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType)
        val contentUri = when (st) {
            MediaType.INQUIRY_IMAGE,
            MediaType.INQUIRY_REPORT -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaType.INQUIRY_VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        owner.resolver.insert(contentUri, values)
        // The scan-completion callback ignores both its path and its URI.
        MediaScannerConnection.scanFile(owner.context, arrayOf(destinationFile.absolutePath), arrayOf(mimeType)) { _, _ -> }
        type.label.replaceFirstChar { it.titlecase() }
        return true
    }
}
