package obstructions

/**
 * The parts of the display the game must not draw under (camera cutouts, rounded corners).
 */
interface DisplayObstructions {

    /**
     * Starts tracking; needs the activity's window to be attached.
     */
    fun attach()
}
