package com.ixtenix.engine.compliance

/**
 * Handed to the engine through LegacyEngineBinding; the app itself calls no members on it.
 */
interface ComplianceBinding
