package provides

/**
 * Dagger's null check for values handed out by a @Provides method.
 */
typealias ProvidesChecks = dagger.internal.Preconditions
