package com.ixtenix.engine.userstate

/**
 * Handed to the engine through LegacyEngineBinding; the app itself calls no members on it.
 */
interface UserStateBinding
