package ads.image

import ads.data.AdData
import ads.dispatch.EventDispatcher
import ads.imageloader.ImageLoader
import ads.model.AdPlacementConfig
import ads.repository.ImageRepositoryImpl
import ads.tracking.AdTracker
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.concurrency.CoroutineScope
import app.icons.ImageDispatchers
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageResourceAdViewTest {
    @Test
    fun placementUrlImageIsShownThroughTheImageLoader() {
        val context = RuntimeEnvironment.getApplication()
        val source = File.createTempFile("image", ".png")
        val image = Bitmap.createBitmap(5, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        source.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val loader = ImageLoader(
            context, null, CoroutineScope(Dispatchers.Unconfined), ImageDispatchers(Dispatchers.Unconfined),
        )
        val placement = AdPlacementConfig("test", resource = source.toURI().toString())
        val view = ImageResourceAdView(
            context, ImageRepositoryImpl(loader), placement, AdData(), EventDispatcher(), AdTracker(),
        )
        view.loadSource()
        assertEquals(5, ((view.getView() as ImageView).drawable as BitmapDrawable).bitmap.width)
    }
}
