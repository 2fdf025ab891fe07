package com.ixtenix.felis

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShareSettingsTest {
    @Test
    fun shareDialogSendsTheBody() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        main.openShareDialog("Title", "Play with me", null)
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun showNativeHtmlShowsThePage() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        main.showNativeHtml("<p>Terms</p>")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val page = dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals("<p>Terms</p>", shadowOf(page).lastLoadDataWithBaseURL.data)
    }
}
