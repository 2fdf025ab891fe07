package com.ixtenix.engine.authentication

interface AuthenticationBinding {

    /**
     * Null or empty while no player is signed in.
     */
    fun getPlayerId(): String?
}
