package app.gamecenter

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.gameservices.GameCenterClient
import auth.AuthenticationService
import com.google.android.gms.tasks.OnSuccessListener
import com.ixtenix.engine.gamecenter.GameCenterBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import signin.SignInCallback

/**
 * The engine's game center binding. It has a client only while a player is signed in; a window
 * asked for while signed out is kept pending and opens once sign-in succeeds.
 */
class GameCenterManager(
    @JvmField val activity: FragmentActivity,
    @JvmField val authentication: AuthenticationService,
    private val scope: CoroutineScope,
    @JvmField val achievementIds: Map<Int, String>,
    @JvmField val leaderboardIds: Map<Int, String>,
) : GameCenterBinding, SignInCallback {

    @JvmField val breadcrumbTag = "GameCenter"
    @JvmField var client: GameCenterClient? = null
    @JvmField var pendingAchievements = false
    @JvmField var pendingLeaderboardId: String? = null
    @JvmField var pendingLeaderboardIndex: Int? = null
    @JvmField val gameCenterWindowListener = OnSuccessListener<Intent> {
        activity.startActivityForResult(it, AuthenticationService.REQUEST_GAMES_WINDOW)
    }

    init {
        authentication.addSignInListener(this)
    }

    override fun onSignInResult(signedIn: Boolean) {
        client = if (signedIn) GameCenterClient(activity) else null
        val achievements = pendingAchievements
        val leaderboardId = pendingLeaderboardId
        val leaderboardIndex = pendingLeaderboardIndex
        pendingAchievements = false
        pendingLeaderboardId = null
        pendingLeaderboardIndex = null
        if (!signedIn) return
        if (achievements) openAchievements()
        leaderboardId?.let(::openLeaderboard)
        leaderboardIndex?.let(::openLeaderboardByIndex)
    }

    @Suppress("UNCHECKED_CAST")
    private fun run(coroutine: Any) {
        scope.launch(block = coroutine as suspend CoroutineScope.() -> Unit)
    }

    override fun submitScore(leaderboardId: String, score: Long) = run(SubmitScoreCoroutine(this, leaderboardId, score, null))

    override fun submitScoreByIndex(index: Int, score: Long) = run(SubmitScoreByIndexCoroutine(this, index, score, null))

    override fun unlockAchievement(achievementId: String) = run(UnlockAchievementCoroutine(this, achievementId, null))

    override fun unlockAchievementByIndex(index: Int) = run(UnlockAchievementByIndexCoroutine(this, index, null))

    override fun incrementAchievement(achievementId: String, amount: Int) =
        run(IncrementAchievementCoroutine(this, achievementId, amount, null))

    override fun incrementAchievementByIndex(index: Int, amount: Int) =
        run(IncrementAchievementByIndexCoroutine(this, index, amount, null))

    override fun setAchievementSteps(index: Int, steps: Int) = run(SetAchievementStepsCoroutine(this, index, steps, null))

    override fun openAchievements() = run(OpenAchievementsCoroutine(this, null))

    override fun openLeaderboard(leaderboardId: String) = run(OpenLeaderboardCoroutine(this, leaderboardId, null))

    override fun openLeaderboardByIndex(index: Int) = run(OpenLeaderboardByIndexCoroutine(this, index, null))

    override fun isSignedIn() = authentication.isAuthenticated()
}
