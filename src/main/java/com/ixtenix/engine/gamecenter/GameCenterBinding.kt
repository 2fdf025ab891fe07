package com.ixtenix.engine.gamecenter

/**
 * Handed to the engine through LegacyEngineBinding; the app itself calls no members on it.
 */
interface GameCenterBinding
