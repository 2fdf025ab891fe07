package com.ixtenix.engine.usersupport

/**
 * Handed to the engine through LegacyEngineBinding; the app itself calls no members on it.
 */
interface UserSupportBinding
