package ads.errors

import android.util.Log

/** Logs an ad element's errors under its placement's tag. */
object ErrorLog {
    fun report(tag: String, message: String) {
        Log.e(tag, message)
    }
}
