package com.ixtenix.engine.authentication

interface AuthenticationBinding {

    fun signIn()

    fun signOut()

    fun isSignedIn(): Boolean

    /**
     * Null or empty while no player is signed in.
     */
    fun getPlayerId(): String?

    fun getPlayerDisplayName(): String?
}
