package app.view

/**
 * Start-up work of the inventory SDK, run when the build carries one (string
 * o7inventory_implementation_version). This build carries none, so there is nothing to start.
 */
class BackgroundTask(owner: Any, kind: Int) : Runnable {
    override fun run() {
    }
}
