package com.ixtenix.felis

import android.os.Looper
import com.ixtenix.bridge.EngineActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import videogallery.VideoGallery

@RunWith(RobolectricTestRunner::class)
class VideoGalleryTest {
    @Test
    fun galleryWithoutVideoTellsTheEngineItClosedAndSceneStateFollowsEngine() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        EngineActivity.receivedMessages.clear()

        main.openVideoGallery(null, "shop")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("NativeInterface._OnFullscreenVideoClose()"), EngineActivity.receivedMessages.toList())

        // Enter and exit run on the application scope, off the calling thread.
        main.onEnterVideoGallery("shop")
        awaitActive(true)
        assertEquals("shop", VideoGallery.source)
        main.onExitVideoGallery()
        awaitActive(false)
    }

    private fun awaitActive(expected: Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (VideoGallery.active != expected && System.currentTimeMillis() < deadline) Thread.sleep(10)
        if (expected) assertTrue(VideoGallery.active) else assertFalse(VideoGallery.active)
    }
}
