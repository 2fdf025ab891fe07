package ui.orientation

/**
 * The window's orientation; [id] is the value the engine receives.
 */
enum class Orientation(val id: Int) {
    PORTRAIT(1),
    REVERSE_PORTRAIT(2),
    LANDSCAPE(3),
    REVERSE_LANDSCAPE(4),
}
