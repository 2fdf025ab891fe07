package app.dialog

import kotlinx.coroutines.CancellableContinuation

/**
 * A caller waiting on a consent dialog; it is resumed once the dialog is done with.
 */
class DialogRequest(@JvmField val continuation: CancellableContinuation<Unit>)
