package largescreen

/**
 * Whether the device shows a fold: OPENED while a folding feature is reported, FOLDED otherwise.
 */
enum class FoldState {
    FOLDED,
    OPENED,
}
