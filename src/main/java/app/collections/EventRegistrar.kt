package app.collections

object EventRegistrar {
    fun <T> addSynchronized(list: MutableList<T>, item: T) {
        synchronized(list) { list.add(item) }
    }

    fun <T> remove(list: MutableList<T>, item: T) {
        synchronized(list) { list.remove(item) }
    }
}
