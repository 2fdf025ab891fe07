package com.ixtenix.felis

/**
 * Sends the game to the background without finishing it, as the home button does.
 */
class PauseToHomeRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.moveTaskToBack(true)
    }
}
