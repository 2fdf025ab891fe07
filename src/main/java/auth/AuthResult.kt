package auth

/**
 * The answer of a sign-in window that the activity got back.
 */
class AuthResult(val signedIn: Boolean)
