package com.ixtenix.felis

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.ixtenix.bridge.EngineActivity
import com.ixtenix.engine.promo.PromoNewsManager
import com.ixtenix.inventory.renderer.common.AdTag
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import fullscreen.AdEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import renderer.EventTracker

@RunWith(RobolectricTestRunner::class)
class InventoryTest {
    @Test
    fun fullscreenShowWithNoFillTellsTheEngineItClosedWithError() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        EngineActivity.receivedMessages.clear()

        main.getAdManager().showRewarded("shop")
        main.getAdManager().showInterstitial("levelEnd")

        assertEquals(
            listOf(
                "NativeInterface._NativeDialogCancelled()",
                """NativeInterface._OnRewardedAdClosed({"status":"error","providerId":"shop","rewarded":false})""",
                "NativeInterface._NativeDialogCancelled()",
                """NativeInterface._OnInterstitialAdClosed({"status":"error","providerId":"levelEnd"})""",
            ),
            EngineActivity.receivedMessages.toList()
        )
    }

    @Test
    fun promoNewsLaunchedAfterTheFirstRoomFinishesWithoutNewsAndFollowsConfiguration() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val news = main.getPromoNewsManager() as PromoNewsManager

        main.afterFirstRoomSceneLoad()
        assertTrue(news.opened.get())
        assertTrue(news.finished)

        val landscape = Configuration(main.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        main.onConfigurationChanged(landscape)
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, news.orientation)
    }

    @Test
    fun fullscreenAdShowsItsSkipButtonAndBackClosesItTellingTheReceiver() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val events = mutableListOf<Int>()
        val receiver = object : EventTracker() {
            override fun sendEvent(event: Int, data: Bundle?) { events += event }
        }
        FullscreenRendererActivity.newInstance(main, AdTag.Interstitial(AdTag.Info(false) {}), receiver)
        val ad = Robolectric.buildActivity(FullscreenRendererActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ProgramStarter.settle()
        assertEquals(View.VISIBLE, ad.findViewById<View>(R.id.close_button)?.visibility)

        ad.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(listOf(AdEvents.AdDismiss.ordinal), events)
        assertTrue(ad.isFinishing)
    }
}
