package com.ixtenix.felis

import app.navigation.NavigationManager

/**
 * Back that did not arrive as a key event (for example the back gesture) goes to the native
 * screens. Back they don't take stays with the game, which never finishes on back.
 */
class BackPressedRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        (activity.navigation as NavigationManager).handleBack()
    }
}
