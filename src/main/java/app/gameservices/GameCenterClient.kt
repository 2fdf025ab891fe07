package app.gameservices

import android.app.Activity
import android.content.Intent
import com.google.android.gms.games.PlayGames
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Play Games leaderboards and achievements of the signed-in player. The open calls hand the
 * window's intent to the listener.
 */
class GameCenterClient(private val activity: Activity) {

    fun submitScore(score: Long, leaderboardId: String) {
        PlayGames.getLeaderboardsClient(activity).submitScore(leaderboardId, score)
    }

    fun unlockAchievement(achievementId: String) {
        PlayGames.getAchievementsClient(activity).unlock(achievementId)
    }

    fun incrementAchievement(achievementId: String, amount: Int) {
        PlayGames.getAchievementsClient(activity).increment(achievementId, amount)
    }

    fun setAchievementSteps(steps: Int, achievementId: String) {
        PlayGames.getAchievementsClient(activity).setSteps(achievementId, steps)
    }

    fun openAchievements(listener: OnSuccessListener<Intent>) {
        PlayGames.getAchievementsClient(activity).getAchievementsIntent().addOnSuccessListener(listener)
    }

    fun openLeaderboard(leaderboardId: String, listener: OnSuccessListener<Intent>) {
        PlayGames.getLeaderboardsClient(activity).getLeaderboardIntent(leaderboardId).addOnSuccessListener(listener)
    }
}
