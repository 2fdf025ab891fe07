package com.ixtenix.felis

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpenUrlTest {
    @Test
    fun openUrlViewsTheUrlAndAppInfoOpensSettings() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        main.openUrl("https://example.com/page")
        shadowOf(Looper.getMainLooper()).idle()
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.com/page", view.dataString)
        main.openAppInfoDialog()
        val info = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.action)
        assertEquals("package:com.ixtenix.felis", info.dataString)
    }
}
