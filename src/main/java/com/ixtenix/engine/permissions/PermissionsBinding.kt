package com.ixtenix.engine.permissions

/**
 * Handed to the engine through LegacyEngineBinding; the app itself calls no members on it.
 */
interface PermissionsBinding
