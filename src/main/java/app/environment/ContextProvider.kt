package app.environment

/** Hands out a value that is made or looked up when asked for. */
typealias ContextProvider<T> = javax.inject.Provider<T>
