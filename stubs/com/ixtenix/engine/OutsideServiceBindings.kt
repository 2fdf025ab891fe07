package com.ixtenix.engine

import com.ixtenix.engine.authentication.AuthenticationBinding
import com.ixtenix.engine.gamecenter.GameCenterBinding

/*
 * Stand-ins for the bindings whose work is done by outside services that no registry serves:
 * Play Games sign-in and game center (play-services-games-v2).
 */

/** No player is ever signed in. */
class SignedOutAuthenticationBinding : AuthenticationBinding {
    override fun getPlayerId(): String? = null
}

class NoGameCenterBinding : GameCenterBinding
