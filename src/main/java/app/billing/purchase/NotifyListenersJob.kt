/*
 * Copies the owner's state listeners under the list's lock, then calls setEnabled(value) on each
 * copy outside that lock.
 */
package app.billing.purchase

class NotifyListenersJob(private val owner: PaidUserChecker, private val value: Boolean ) {
    fun run() {
       owner.stateListeners.let { observers ->
            val snapshot =  synchronized(observers) { ArrayList(observers) }
            for (observer in snapshot) {
                observer.setEnabled(value)
            }
        }
    }
}
