package signin

import com.ixtenix.felis.authentication.Authentication

/**
 * Told once a sign-in attempt ends, signed in or not. Added with addSignInListener, it hears every
 * sign-in that the app starts.
 */
fun interface SignInCallback : Authentication.SignInMarker {
    fun onSignInResult(signedIn: Boolean)
}
