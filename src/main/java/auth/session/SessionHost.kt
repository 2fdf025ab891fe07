package auth.session

import androidx.fragment.app.FragmentActivity
import com.ixtenix.engine.authentication.AuthenticationBinding
import com.ixtenix.felis.authentication.Authentication
import intern.AppLogger
import intern.Interner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The engine's authentication binding: sign-in and sign-out run on the activity's scope.
 */
class SessionHost(
    @JvmField val activity: FragmentActivity,
    @JvmField val authentication: Authentication,
    private val scope: CoroutineScope,
) : AuthenticationBinding {

    @JvmField
    val interned: AppLogger = Interner.intern("Authentication")

    @Suppress("UNCHECKED_CAST")
    override fun signIn() {
        scope.launch(block = SignInCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    override fun signOut() {
        scope.launch(block = SignOutCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun isSignedIn() = authentication.isSignedIn

    override fun getPlayerId() = authentication.playerId

    override fun getPlayerDisplayName() = authentication.playerDisplayName
}
