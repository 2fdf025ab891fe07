package app.startup2

import kotlinx.coroutines.CoroutineScope

/**
 * Hosts the dialogs shown once loading is done; they run on [scope].
 */
class StartupController(val scope: CoroutineScope)
