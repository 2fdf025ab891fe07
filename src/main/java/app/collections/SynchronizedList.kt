package app.collections

fun <T> MutableList<T>.addSynchronized(item: T) {
    synchronized(this) { add(item) }
}

fun <T> MutableList<T>.removeSynchronized(item: T) {
    synchronized(this) { remove(item) }
}
