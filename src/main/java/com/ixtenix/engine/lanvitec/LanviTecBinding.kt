package com.ixtenix.engine.lanvitec

/**
 * Handed to the engine through LegacyEngineBinding; the app itself calls no members on it.
 */
interface LanviTecBinding
