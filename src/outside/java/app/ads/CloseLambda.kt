/*
 * Function object that closes the wrapped ad with CloseReason.CLOSE and true.
 */
package app.ads

class CloseLambda(val adWrapper: AdViewWrapper) : () -> Unit {
    override fun invoke() {
        adWrapper.close(CloseReason.CLOSE, true)
    }
}
