package app.promotion

/**
 * Whether loading may end; the loading screen is hidden only while nothing holds it back.
 */
interface LoadingState
