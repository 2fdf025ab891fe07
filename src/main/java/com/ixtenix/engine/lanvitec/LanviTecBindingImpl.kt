package com.ixtenix.engine.lanvitec

import messaging.EngineMessenger

/**
 * Cross-promotion binding; the game wall reports its close to the engine through [bridge].
 */
class LanviTecBindingImpl(val bridge: EngineMessenger) : LanviTecBinding
