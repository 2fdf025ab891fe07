package app.mraid.browser

import android.view.ViewGroup
import android.widget.Button
import com.ixtenix.inventory.renderer.legacy.plugins.impl.mraid.nativefeatures.browser.MraidInternalBrowser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowserNavigationTest {
    @Test
    fun toolbarActionsNavigateAndAnyOtherActionCloses() {
        val before = MraidInternalBrowser.instanceCount
        val controller = Robolectric.buildActivity(MraidInternalBrowser::class.java).setup()
        val browser = controller.get()
        assertEquals(before + 1, MraidInternalBrowser.instanceCount)
        val toolbar = (browser.webView.parent as ViewGroup).getChildAt(0) as ViewGroup
        val labels = (0 until toolbar.childCount).map { (toolbar.getChildAt(it) as Button).text.toString() }
        assertEquals(listOf("Back", "Forward", "Reload", "Close"), labels)

        // Back with no history does nothing.
        toolbar.getChildAt(0).performClick()
        assertFalse(browser.isFinishing)
        BrowserNavigationClickListener(browser, 7).onClick(toolbar)
        assertTrue(browser.isFinishing)
        controller.destroy()
        assertEquals(before, MraidInternalBrowser.instanceCount)
    }

    @Test
    fun titleShowsLoadingUntilThePageIsDone() {
        val browser = Robolectric.buildActivity(MraidInternalBrowser::class.java).setup().get()
        BrowserChromeClient(browser).onProgressChanged(browser.webView, 40)
        assertEquals("Loading...", browser.title)
    }
}
