package auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import app.auth.SharedPreferencesProvider
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.PlayGamesSdk
import com.ixtenix.felis.MainActivity
import com.ixtenix.felis.authentication.Authentication
import signin.SignInCallback

/**
 * Play Games sign-in. The player stays signed out until a sign-in succeeds; a failed one leaves
 * its status code for [getStatusCode].
 */
class AuthenticationService : Authentication {

    private lateinit var preferences: SharedPreferences
    private val signInListeners = ArrayList<Authentication.SignInMarker>()
    private var statusCode: Int? = null

    override val isAvailable = true
    override val isSignOutSupported = true
    override var playerId: String? = null
        private set
    override var playerDisplayName: String? = null
        private set
    override var isSignedIn = false
        private set

    override fun load(arg: Context) {
        PlayGamesSdk.initialize(arg)
        preferences = SharedPreferencesProvider { arg }.get() as SharedPreferences
    }

    fun isAuthenticated() = isSignedIn

    fun signIn(activity: FragmentActivity) = signIn(activity) { signedIn ->
        signInListeners.filterIsInstance<SignInCallback>().forEach { it.onSignInResult(signedIn) }
    }

    override fun signIn(activity: FragmentActivity, callback: SignInCallback) {
        preferences.edit().putBoolean(SIGNED_OUT, false).apply()
        PlayGames.getGamesSignInClient(activity).signIn().addOnCompleteListener { task ->
            if (task.isSuccessful && task.result.isAuthenticated()) {
                loadPlayerDetails(activity) { id, name ->
                    playerId = id
                    playerDisplayName = name
                    isSignedIn = id != null
                    callback.onSignInResult(isSignedIn)
                }
            } else {
                statusCode = (task.exception as? ApiException)?.statusCode
                callback.onSignInResult(false)
            }
        }
    }

    override fun signOut(activity: FragmentActivity) {
        // Play Games keeps its own sign-in; the app forgets the player and signs in again only
        // when asked to.
        preferences.edit().putBoolean(SIGNED_OUT, true).apply()
        handleRequestResult(activity, Activity.RESULT_OK, AuthResult(false))
    }

    override fun addSignInListener(listener: Authentication.SignInMarker) {
        signInListeners.add(listener)
    }

    override fun requestAuthCode(activity: FragmentActivity, marker: Authentication.SignInMarker) {
        addSignInListener(marker)
        signIn(activity) { signedIn ->
            val listeners = signInListeners.filterIsInstance<SignInCallback>()
            signInListeners.remove(marker)
            listeners.forEach { it.onSignInResult(signedIn) }
        }
    }

    override fun getStatusCode(context: Context) = statusCode

    override fun loadPlayerDetails(activity: FragmentActivity, request: PlayerDetailsRequest): Any? =
        PlayGames.getPlayersClient(activity).getCurrentPlayer().addOnCompleteListener { task ->
            val player = if (task.isSuccessful) task.result else null
            statusCode = (task.exception as? ApiException)?.statusCode
            request.onPlayerDetails(player?.getPlayerId(), player?.getDisplayName())
        }

    override fun showAchievements(activity: FragmentActivity) {
        PlayGames.getAchievementsClient(activity).getAchievementsIntent()
            .addOnSuccessListener { activity.startActivityForResult(it, REQUEST_GAMES_WINDOW) }
    }

    override fun showLeaderboards(activity: FragmentActivity) {
        PlayGames.getLeaderboardsClient(activity).getAllLeaderboardsIntent()
            .addOnSuccessListener { activity.startActivityForResult(it, REQUEST_GAMES_WINDOW) }
    }

    override fun isConnected() = isSignedIn

    override fun isSignInRequired(activity: MainActivity) = !isSignedIn && !preferences.getBoolean(SIGNED_OUT, false)

    override fun onActivityResult(activity: MainActivity, request: Int, result: Int, data: Intent?) {
        // A player who signs out inside a Play Games window comes back with this result.
        if (request == REQUEST_GAMES_WINDOW && result == RESULT_RECONNECT_REQUIRED) {
            handleRequestResult(activity, result, AuthResult(false))
        }
    }

    override fun handleRequestResult(activity: FragmentActivity, resultCode: Int, result: AuthResult) {
        isSignedIn = result.signedIn
        if (!isSignedIn) {
            playerId = null
            playerDisplayName = null
        }
    }

    companion object {
        const val REQUEST_GAMES_WINDOW = 9001
        private const val RESULT_RECONNECT_REQUIRED = 10001
        private const val SIGNED_OUT = "SignedOut"
    }
}
