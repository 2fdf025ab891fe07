package com.ixtenix.felis

import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
    fun aFileIsSharedThroughTheProvider() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val file = File(main.cacheDir, "picture.png").apply { writeText("picture") }
        val uri = FileProvider.getUriForFile(main, "com.ixtenix.felis.share.fileprovider", file)
        assertEquals("content", uri.scheme)
        assertEquals("picture", main.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
