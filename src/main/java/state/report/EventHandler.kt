package state.report

/**
 * Receives the loading screen's state reports.
 */
interface EventHandler
