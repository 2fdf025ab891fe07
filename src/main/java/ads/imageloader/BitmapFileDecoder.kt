/*
 * Decodes an image file into a Bitmap using options supplied by the caller. It returns null
 * instead of throwing when the file is missing, empty or cannot be decoded.
 */
package ads.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.view.BannerProviderBase
import java.io.File

internal class BitmapFileDecoder(
    context: Context,
    file: File,
    private val decodeOptions: BitmapFactory.Options,
) : BannerProviderBase<File, Bitmap>(context, file) {

    override fun transform(file: File): Bitmap? {
        var bitmap: Bitmap? = null
        val handle: File = file
        // If exists() throws, the result becomes null, and the check below treats that like a
        // missing file.
        val exists: Boolean? = try {
            handle.exists()
        } catch (_: Throwable) {
            null
        }
        val normal = if (exists == true) {
            handle.length() > 0L
        } else {
            false
        }
        // Only a file that exists and has a nonzero length is decoded. Any decode failure leaves
        // bitmap null.
        if (normal) {
            try {
                val decodedBitmap: Bitmap? =
                    BitmapFactory.decodeFile(file.path, decodeOptions)
                bitmap = decodedBitmap
            } catch (_: Throwable) {
            }
        }
        return bitmap
    }
}
