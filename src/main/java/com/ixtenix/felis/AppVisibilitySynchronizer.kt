package com.ixtenix.felis

import foreground.ForegroundTracker

/**
 * The "OnPauseFelis" trace block, run after the engine part of onPause. It undoes the flag that
 * onResume sets, so the app counts as in the foreground only between resume and pause.
 */
class AppVisibilitySynchronizer(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        ForegroundTracker.isResumed = false
    }
}
