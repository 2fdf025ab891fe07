package app.ads

import android.util.Log

/** The ads log, under one tag. */
internal object Logger {
    private const val TAG = "Ads"

    fun log(message: String) = debug(message)

    fun debug(message: String, error: Throwable? = null) { Log.d(TAG, message, error) }

    fun info(message: String, error: Throwable? = null) { Log.i(TAG, message, error) }

    fun warn(message: String, error: Throwable? = null) { Log.w(TAG, message, error) }

    fun error(message: String, error: Throwable? = null) { Log.e(TAG, message, error) }
}

/** Logs a caught exception to the ads log (CacheDirProvider, OmidAdTracker). */
internal fun logException(message: String, error: Throwable) = Logger.error(message, error)
