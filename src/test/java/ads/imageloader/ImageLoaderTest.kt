package ads.imageloader

import ads.config.AdError2
import ads.config.LoadRequest
import android.graphics.Bitmap
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import app.concurrency.CoroutineScope
import app.icons.ImageDispatchers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoaderTest {
    private val results = mutableListOf<Any>()
    private val callback = object : LoadCallback {
        override fun onSuccess(value: Any) { results += value }
        override fun onFailure2(error: AdError2) { results += error }
    }
    private val loader = ImageLoader(
        RuntimeEnvironment.getApplication(), null,
        CoroutineScope(Dispatchers.Unconfined), ImageDispatchers(Dispatchers.Unconfined),
    )

    @Test
    fun imageIsLoadedIntoTheCacheAndEvictedWhenItNoLongerDecodes() = runBlocking {
        val source = File.createTempFile("image", ".png")
        val image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        source.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val url = source.toURI().toString()

        loader.dispatchImageLoad(LoadRequest(url), callback)
        assertEquals(4, (results.last() as Bitmap).width)
        val cached = loader.createCacheFile(url)!!
        // The second load reads the cache, not the url.
        source.delete()
        loader.dispatchImageLoad(LoadRequest(url), callback)
        assertEquals(3, (results.last() as Bitmap).height)

        cached.writeText("not an image")
        loader.dispatchImageLoad(LoadRequest(url), callback)
        assertEquals("Failed to load image from url ($url)", (results.last() as AdError2).message)
        assertFalse(cached.exists())
        // Evicted and the url gone: nothing is left to load.
        loader.dispatchImageLoad(LoadRequest(url), callback)
        assertTrue((results.last() as AdError2).message.startsWith("Can't create file for image"))
    }
}
