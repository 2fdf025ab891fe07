package com.ixtenix.engine.changeableicon

/**
 * Handed to the engine through LegacyEngineBinding; the app itself calls no members on it.
 */
interface ChangeableIconBinding
