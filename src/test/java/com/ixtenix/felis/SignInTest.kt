package com.ixtenix.felis

import android.os.Looper
import app.gamecenter.GameCenterManager
import auth.session.SessionHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.SignInCallback

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Test
    fun signInIsAskedAndFails() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val session = main.getAuthentication() as SessionHost
        val answers = ArrayList<Boolean>()
        session.authentication.addSignInListener(SignInCallback { answers += it })

        session.signIn()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(false), answers)
        assertFalse(session.isSignedIn())
        assertNull(session.getPlayerId())
    }

    @Test
    fun gameCenterAnswersAsNotSignedIn() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val gameCenter = main.getGameCenter() as GameCenterManager

        gameCenter.openLeaderboard("weekly")
        gameCenter.submitScore("weekly", 120)
        shadowOf(Looper.getMainLooper()).idle()

        // The leaderboard waited for a sign-in that failed, so it is dropped and nothing opens.
        assertFalse(gameCenter.isSignedIn())
        assertNull(gameCenter.client)
        assertNull(gameCenter.pendingLeaderboardId)
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
