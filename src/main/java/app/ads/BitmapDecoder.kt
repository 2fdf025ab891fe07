/*
 * Exposes BitmapFactory stream decoding as a function from an input stream to a nullable Bitmap.
 */
package app.ads

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream

object BitmapDecoder : Function1<InputStream, Bitmap?> {
    override fun invoke(value: InputStream) = BitmapFactory.decodeStream(value)
}
