package core

/**
 * Whether interest-based ads were allowed for a network's SDK, once its consent was applied.
 */
enum class IbaState {
    IBA_NOT_SET,
    IBA_SET_TO_TRUE,
    IBA_SET_TO_FALSE,
}
