package com.ixtenix.engine

/**
 * Binding between the engine and the host application.
 */
interface EngineBinding {
    // game engine

    fun resumeEngine()
    fun pauseEngine()

    fun sendEngineMessage(obj: String, msg: String, arg: String = "")

    /**
     * Defaults to false, so implementers that don't override it never report paused.
     */
    fun isEnginePaused(): Boolean = false

    fun quitWithCustomAd(): Boolean

    fun showSettingsActivity()
}
