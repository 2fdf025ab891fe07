package parental

/**
 * Told when the engine enters or leaves parental mode.
 */
interface ParentalModeListener {
    fun onEnterParentalMode()

    fun onExitParentalMode()
}
