package media

/** A part that is set up once with [T] before it is used (MediaSaver takes its context). */
interface LazyPlacementSupplier<T> {
    fun load(arg: T)
}
