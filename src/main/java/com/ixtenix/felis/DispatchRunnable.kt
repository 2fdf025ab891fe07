package com.ixtenix.felis

import com.ixtenix.engine.exception.EngineException

/**
 * Crashes on the UI thread with the engine's own stack, so the crash report shows where the
 * engine failed rather than this runnable.
 */
class DispatchRunnable(
    private val msg: String,
    private val stackTrace: Array<String>,
) : Runnable {
    override fun run() {
        throw EngineException.fromStackTrace(msg, stackTrace)
    }
}
