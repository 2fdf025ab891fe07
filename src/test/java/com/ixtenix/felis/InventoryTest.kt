package com.ixtenix.felis

import android.content.res.Configuration
import com.ixtenix.bridge.EngineActivity
import com.ixtenix.engine.promo.PromoNewsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
