package logging

import android.util.Log

/** Logs non-fatal errors that the code recovers from. */
object CrashLogger {
    fun logError(error: Throwable) {
        Log.e("CrashLogger", error.message, error)
    }
}
