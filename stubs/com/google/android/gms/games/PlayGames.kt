// Stand-in for Play Games Services v2 (com.google.android.gms:play-services-games-v2), which no
// registry serves. Sign-in is an outside service: here no player ever signs in, so sign-in answers
// "not authenticated" and every call that needs a player fails with SIGN_IN_REQUIRED.
package com.google.android.gms.games

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object PlayGamesSdk {
    @JvmStatic
    fun initialize(context: Context) {}
}

object PlayGames {
    @JvmStatic
    fun getGamesSignInClient(activity: Activity) = GamesSignInClient()

    @JvmStatic
    fun getPlayersClient(activity: Activity) = PlayersClient()

    @JvmStatic
    fun getLeaderboardsClient(activity: Activity) = LeaderboardsClient()

    @JvmStatic
    fun getAchievementsClient(activity: Activity) = AchievementsClient()
}

private fun <T> signInRequired(): Task<T> = Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED)))

class AuthenticationResult(private val authenticated: Boolean) {
    fun isAuthenticated() = authenticated
}

class GamesSignInClient {
    fun signIn(): Task<AuthenticationResult> = Tasks.forResult(AuthenticationResult(false))
}

interface Player {
    fun getPlayerId(): String

    fun getDisplayName(): String
}

class PlayersClient {
    fun getCurrentPlayer(): Task<Player> = signInRequired()
}

class LeaderboardsClient {
    fun submitScore(leaderboardId: String, score: Long) {}

    fun getLeaderboardIntent(leaderboardId: String): Task<Intent> = signInRequired()

    fun getAllLeaderboardsIntent(): Task<Intent> = signInRequired()
}

class AchievementsClient {
    fun unlock(id: String) {}

    fun increment(id: String, numSteps: Int) {}

    fun setSteps(id: String, numSteps: Int) {}

    fun getAchievementsIntent(): Task<Intent> = signInRequired()
}
