package com.ixtenix.felis

import android.view.KeyEvent
import android.os.Looper
import android.webkit.WebView
import com.ixtenix.felis.ui.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackKeyTest {
    @Test
    fun showNativeHtmlOpensWebViewFragmentAndBackClosesIt() {
        val main = ProgramStarter.start(listOf("showNativeHtml <html><body>Hi</body></html>")) as MainActivity
        val host = main.supportFragmentManager.findFragmentById(R.id.felis_nav_host)!!
        val page = host.childFragmentManager.primaryNavigationFragment
        assertTrue(page is WebViewFragment)
        assertTrue(shadowOf(page!!.requireView().findViewById<WebView>(R.id.innerWebView)).lastLoadedUrl.startsWith("data:text/html"))

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        assertTrue(main.dispatchKeyEvent(back))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(host.childFragmentManager.primaryNavigationFragment is WebViewFragment)
        // Handled by the navigation: the activity's own key handling never saw it.
        assertEquals(0, back.flags and FLAG_START_TRACKING)
    }

    @Test
    fun oneEscapePressClosesOneNativeScreen() {
        val page = "showNativeHtml <html><body>Hi</body></html>"
        val main = ProgramStarter.start(listOf(page, page)) as MainActivity
        val host = main.supportFragmentManager.findFragmentById(R.id.felis_nav_host)!!

        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ESCAPE))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.childFragmentManager.primaryNavigationFragment is WebViewFragment)
    }

    @Test
    fun backWithNoNativeScreenGoesToTheActivity() {
        val main = ProgramStarter.start(emptyList()) as MainActivity

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        assertTrue(main.dispatchKeyEvent(back))
        // Activity.onKeyDown asked to track the back key for its key-up.
        assertTrue(back.flags and FLAG_START_TRACKING != 0)
        assertFalse(main.isFinishing)
    }

    private companion object {
        // KeyEvent.FLAG_START_TRACKING (hidden): set when Activity.onKeyDown starts tracking a key.
        const val FLAG_START_TRACKING = 0x40000000
    }
}
