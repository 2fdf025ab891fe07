package com.ixtenix.felis

/**
 * The "OnResumeFelis" trace block, run after the engine part of onResume.
 */
class HydrationStatusPoller(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Nothing in the app polls a hydration status, so the trace only times this step.
    }
}
