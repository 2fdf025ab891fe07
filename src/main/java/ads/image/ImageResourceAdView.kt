/*
 * Shows an image ad in a single ImageView, first with an optional embedded placeholder and then
 * with the real image. That image comes from the placement's resource spec or, failing that, from
 * its resource string. loadSource picks each image and passes it to showResource. showResource
 * loads the bitmap through the repository's coroutine scope and sets it when it arrives. Because
 * the placeholder and the real image are loaded by separate launches, the view ends with whichever
 * non-null bitmap is set last.
 */
package ads.image

import ads.data.AdData
import ads.dispatch.EventDispatcher
import ads.errors.ErrorLog
import ads.model.AdPlacementConfig
import ads.model.Base64ResourceSource
import ads.model.ImageResource
import ads.model.UrlResourceSource
import ads.repository.ImageRepository
import ads.repository.ImageRepositoryImpl
import ads.resources.EmbeddedResources
import ads.tracking.AdTracker
import ads.view.BaseAdView
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.launch

class ImageResourceAdView(
    context: Context,
    repository: ImageRepository,
    placement: AdPlacementConfig,
    adData: AdData,
    dispatcher: EventDispatcher,
    tracker: AdTracker
) : BaseAdView(
    context,
    repository,
    placement,
    adData,
    dispatcher,
    tracker
) {

    /**
     * Created once per view; every getView call returns this same instance, and every showResource
     * result is drawn into it.
     */
    private val imageView = ImageView(context)

    override fun getView(): View {
        return imageView
    }

    override fun loadSource() {
        // show the embedded placeholder first, if there is one
        val placeholderKey = placement.placeholderKey
        // Any failure in the key lookup or base64 decoding yields null, so a broken placeholder
        // never stops the real resource from loading.
        val placeholder = try {
            val base64 = if (!placeholderKey.isNullOrEmpty()) EmbeddedResources.base64ByKey[placeholderKey] else null
            if (base64 != null) ImageResource.fromBase64(base64) else null
        } catch (e: Throwable) {
            null
        }
        // Registration with adData happens after the placeholder load is launched and before the
        // real resource is chosen.
        showResource(placeholder)
        adData.register(this)
        val source = placement.resourceSpec?.source
        // A resource spec source takes priority over the plain resource string, which is only read
        // when the spec or its source is null.
        if (source != null) {
            if (source is Base64ResourceSource) {
                showResource(ImageResource.fromBase64(source.data))
            } else if (source is UrlResourceSource) {
                showResource(ImageResource.fromUrl(source.url))
            } else {
                // Unsupported source types are only logged, so the view keeps showing the
                // placeholder, if any.
                val message = "Invalid resource type (" + source.javaClass.simpleName +
                    "), it should be Base64ResourceSource or UrlResourceSource"
                ErrorLog.report(placement.logTag, message)
            }
        } else {
            // the resource is an embedded resource key, a URL or inline base64 data
            val resourceValue = placement.resource
            val embedded = try {
                val base64 = if (!resourceValue.isNullOrEmpty()) EmbeddedResources.base64ByKey[resourceValue] else null
                if (base64 != null) ImageResource.fromBase64(base64) else null
            } catch (e: Throwable) {
                null
            }
            // Tried in order: embedded key, then URL, then the raw value as inline base64; the
            // first non-null result wins, so base64 is only tried when fromUrl returns null.
            val resource = embedded
                ?: ImageResource.fromUrl(resourceValue)
                ?: resourceValue?.let { ImageResource.fromBase64(it) }
            showResource(resource)
        }
    }

    fun showResource(resource: ImageResource?) {
        if (resource != null) {
            // A null bitmap is ignored, so a failed load leaves the previous image, such as the
            // placeholder, in place.
            val callback: (Bitmap?) -> Unit =
                { result ->
                    if (result != null) {
                        imageView.setImageBitmap(result)
                    }
                }
            // showResource requires the repository to be an ImageRepositoryImpl, because it uses
            // that class's scope and loadBitmap.
            val loader = repository as ImageRepositoryImpl
            loader.scope.launch {
                callback(loader.loadBitmap(resource))
            }
        }
    }

}
