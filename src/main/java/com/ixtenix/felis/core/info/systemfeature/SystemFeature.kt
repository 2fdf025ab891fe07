package com.ixtenix.felis.core.info.systemfeature

/**
 * A device feature the engine can ask about by id.
 */
open class SystemFeature(val id: String, private val supported: () -> Boolean) {
    fun isSupported(): Boolean = supported()
}
