package com.ixtenix.felis

/**
 * The video gallery could not open; the engine is told it closed, so it does not wait for it.
 */
class CompletionCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.engineMessenger.send("NativeInterface", "_OnFullscreenVideoClose", "")
    }
}
