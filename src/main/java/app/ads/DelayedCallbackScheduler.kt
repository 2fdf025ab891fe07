/*
 * Posts callbacks to the main dispatcher, delayed or not, each in a new CoroutineScope that
 * nothing holds or cancels; runInBackground also runs on Main.
 */
package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DelayedCallbackScheduler : PlayerHandler {

	fun runAfterDelay(delayMs: Long, task: () -> Unit) {
		CoroutineScope(Dispatchers.Main).launch {
			delay(delayMs)
			task()
		}
	}

	fun runInBackground(task: () -> Unit) {
		CoroutineScope(Dispatchers.Main).launch {
			task()
		}
	}
}
