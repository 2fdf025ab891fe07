package com.ixtenix.felis

import analytics.AnalyticsImpl
import com.ixtenix.bridge.EngineActivity
import di.CoreComponent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import messaging.EngineMessengerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import userstate.UserStateEvent

@RunWith(RobolectricTestRunner::class)
class EngineNotificationsTest {
    @Test
    fun readyToReceiveMessagesFlushesQueuedMessages() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        EngineActivity.receivedMessages.clear()
        (main.engineMessenger as EngineMessengerImpl).isReady.set(false)
        main.engineMessenger.send("Game", "OnNews", "1")
        assertTrue(EngineActivity.receivedMessages.isEmpty())
        main.readyToReceiveMessages()
        assertEquals(listOf("Game.OnNews(1)"), EngineActivity.receivedMessages)
    }

    @Test
    fun userStateAndParentalNotificationsReachTheApp() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val events = runBlocking {
            val bus = CoreComponent.get().eventBus().events
            val got = async(start = CoroutineStart.UNDISPATCHED) { bus.filterIsInstance<UserStateEvent>().take(2).toList() }
            main.onUserStateRestore()
            main.onAdjustmentChange()
            withTimeout(5000) { got.await() }
        }
        assertEquals(listOf(UserStateEvent.UserStateRestored, UserStateEvent.UserStateAdjusted), events)
        main.onEnterParentalMode()
        assertTrue((CoreComponent.get().analytics() as AnalyticsImpl).isParental)
    }
}
