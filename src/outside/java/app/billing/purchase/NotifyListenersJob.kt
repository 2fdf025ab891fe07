package app.billing.purchase

class NotifyListenersJob(private val owner: PaidUserState, private val value: Boolean ) {
    fun run() {
       owner.toggleables.let { observers ->
            val snapshot =  synchronized(observers) { ArrayList(observers) }
            for (observer in snapshot) {
                observer.setEnabled(value)
            }
        }
    }
}
