package com.ixtenix.engine.gamecenter

/**
 * Leaderboards and achievements, by id or by their index in the game's tables.
 */
interface GameCenterBinding {

    fun submitScore(leaderboardId: String, score: Long)

    fun submitScoreByIndex(index: Int, score: Long)

    fun unlockAchievement(achievementId: String)

    fun unlockAchievementByIndex(index: Int)

    fun incrementAchievement(achievementId: String, amount: Int)

    fun incrementAchievementByIndex(index: Int, amount: Int)

    fun setAchievementSteps(index: Int, steps: Int)

    fun openAchievements()

    fun openLeaderboard(leaderboardId: String)

    fun openLeaderboardByIndex(index: Int)

    fun isSignedIn(): Boolean
}
