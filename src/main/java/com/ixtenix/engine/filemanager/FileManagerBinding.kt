package com.ixtenix.engine.filemanager

/**
 * Handed to the engine through LegacyEngineBinding; the app itself calls no members on it.
 */
interface FileManagerBinding
