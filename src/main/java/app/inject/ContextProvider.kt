package app.inject

/** A provider as the injected classes name it. */
typealias ContextProvider<T> = javax.inject.Provider<T>
