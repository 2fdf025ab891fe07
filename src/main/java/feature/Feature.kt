package feature

/**
 * A feature module that is loaded once with its argument (the application context) at start.
 */
interface Feature<T> {

    fun load(arg: T)
}
