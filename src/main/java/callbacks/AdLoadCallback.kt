package callbacks

import results.ResultCallback

/**
 * Takes the network's consent handler before its SDK starts, so privacy flags are set first.
 */
fun interface AdLoadCallback {
    operator fun invoke(consentHandler: ResultCallback)
}
