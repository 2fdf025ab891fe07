/*
 * Declares a player sign-in feature built on Context. It covers availability and signed-in state,
 * the current player's id and display name, and sign-in and sign-out through a FragmentActivity.
 * It also handles auth-code and player-detail requests and opens achievement and leaderboard
 * screens. Activity results reach it either raw through onActivityResult or as an AuthResult
 * through handleRequestResult.
 */
package com.ixtenix.felis.authentication

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import auth.AuthResult
import auth.PlayerDetailsRequest
import com.ixtenix.felis.MainActivity
import feature.Feature
import signin.SignInCallback

interface Authentication : Feature<Context> {
    /**
     * Has no members; its instances are passed to addSignInListener and requestAuthCode.
     */
    interface SignInMarker

    val isAvailable: Boolean
    val isSignOutSupported: Boolean

    val playerId: String?
    val playerDisplayName: String?

    val isSignedIn: Boolean
    fun addSignInListener(listener: SignInMarker)
    fun showAchievements(activity: FragmentActivity)

    fun requestAuthCode(activity: FragmentActivity, marker: SignInMarker)
    fun signIn(activity: FragmentActivity, callback: SignInCallback)
    fun getStatusCode(context: Context): Int?
    fun loadPlayerDetails(activity: FragmentActivity, request: PlayerDetailsRequest): Any?
    fun showLeaderboards(activity: FragmentActivity)
    fun isConnected(): Boolean
    fun signOut(activity: FragmentActivity)
    fun isSignInRequired(activity: MainActivity): Boolean
    fun onActivityResult(activity: MainActivity, request: Int, result: Int, data: Intent?)
    fun handleRequestResult(activity: FragmentActivity, resultCode: Int, result: AuthResult)
}
