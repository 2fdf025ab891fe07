package app.lifecycle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withResumed

/** Suspends until the activity is resumed. */
suspend fun FragmentActivity.awaitActivityResumed() {
    withResumed {}
}
