package util

/**
 * List changes and walks made under the list's own lock.
 */
fun <T> MutableList<T>.addSynchronized(item: T) = synchronized(this) { add(item) }

fun <T> MutableList<T>.removeSynchronized(item: T) = synchronized(this) { remove(item) }

fun <T> List<T>.forEachSynchronized(action: (T) -> Unit) = synchronized(this) { ArrayList(this) }.forEach(action)
