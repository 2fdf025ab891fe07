package app.ads

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

// Shows the fetched bitmap, if any, and makes the view visible either way.
internal suspend fun ImageLoader.loadImage(target: ImageView) {
    val bitmap: Bitmap? = bitmapFetcher.fetchBitmap(image.url)
    // When the fetch yields null, the view keeps its current image.
    if (bitmap != null) {
        target.setImageBitmap(bitmap)
    }
    target.visibility = View.VISIBLE
}
