package app.ads

/**
 * An action that does nothing
 */
internal val emptyAction: () -> Unit = {}
