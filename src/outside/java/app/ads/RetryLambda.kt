/*
 * Function object that asks PlayerController to retry the given controller.
 */
package app.ads

class RetryLambda(val controller: PlayerController) : () -> Unit {
    override fun invoke() {
        PlayerController.retry(controller)
    }
}
