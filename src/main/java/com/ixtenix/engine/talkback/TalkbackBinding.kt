package com.ixtenix.engine.talkback

/**
 * Handed to the engine through LegacyEngineBinding; the app itself calls no members on it.
 */
interface TalkbackBinding
