/*
 * Function object that releases the controller through PlayerController.releaseInstance.
 */
package app.ads

class ReleaseLambda(val controller: PlayerController) : () -> Unit {
    override fun invoke() {
        PlayerController.releaseInstance(controller)
    }
}
