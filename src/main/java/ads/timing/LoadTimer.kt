package ads.timing

import android.os.SystemClock

/** When one load of an adapter started; each load makes a new one. */
class LoadTimer(val adapter: Any, val kind: Int) {
    val startedAt = SystemClock.elapsedRealtime()
}
