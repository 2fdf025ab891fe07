package com.ixtenix.felis

import com.ixtenix.bridge.EngineActivity
import com.ixtenix.felis.core.session.Session.Scene
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import videogallery.VideoGallery

@RunWith(RobolectricTestRunner::class)
class VideoGalleryTest {
    @Test
    fun galleryWithoutVideoTellsTheEngineItClosedAndSceneFollowsEngine() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        EngineActivity.receivedMessages.clear()

        // No server answers the ad unit fetch and no ad network has a video: the fail path.
        main.openVideoGallery(null, "shop")
        await { "NativeInterface._OnFullscreenVideoClose()" in EngineActivity.receivedMessages }

        // Enter and exit run on the application scope, off the calling thread.
        val session = VideoGallery.component.value.coreComponent.session()!!
        main.onEnterVideoGallery("shop")
        await { VideoGallery.active }
        assertEquals(Scene.VideoGallery, session.currentScene)
        main.onExitVideoGallery()
        await { !VideoGallery.active }
        assertEquals(Scene.Gameplay, session.currentScene)
    }

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assert(condition())
    }
}
