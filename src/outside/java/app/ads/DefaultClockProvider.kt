package app.ads

internal class DefaultClockProvider : () -> TaskScheduler {
    override fun invoke(): TaskScheduler {
        // A pool of size 4 is requested on every call; only this provider is shared.
        return ExecutorFactory.newPriorityPool(4)
    }

    companion object {
        internal val instance = DefaultClockProvider()
    }
}
