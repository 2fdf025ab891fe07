package ads.repository

import ads.config.AdError2
import ads.errors.ErrorLog
import ads.imageloader.ImageLoader
import ads.imageloader.LoadCallback
import ads.imageloader.dispatchImageLoad
import ads.model.ImageResource
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** Where an ad's views get their images. */
interface ImageRepository

/** Loads an ad's images through the image loader; the views launch their loads in [scope]. */
class ImageRepositoryImpl internal constructor(private val loader: ImageLoader) : ImageRepository {
    val scope = CoroutineScope(SupervisorJob() + loader.coroutineDispatchers.main)

    /** The resource's bitmap, or null when it can't be loaded (the reason is logged). */
    suspend fun loadBitmap(resource: ImageResource): Bitmap? {
        var bitmap: Bitmap? = null
        loader.dispatchImageLoad(resource.request, object : LoadCallback {
            override fun onSuccess(value: Any) { bitmap = value as Bitmap }

            override fun onFailure2(error: AdError2) = ErrorLog.report("ImageRepository", error.message)
        })
        return bitmap
    }
}
