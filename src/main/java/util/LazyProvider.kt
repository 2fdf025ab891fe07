package util

import kotlin.reflect.KProperty

/**
 * A lazy value that can be reset, so the next read computes it again.
 */
class LazyProvider<T>(private val initializer: () -> T) {
    private val lock = Any()
    @Volatile
    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    fun getValue(): T {
        value.let { if (it !== UNSET) return it as T }
        synchronized(lock) {
            if (value === UNSET) value = initializer()
            return value as T
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = getValue()

    fun reset() {
        synchronized(lock) { value = UNSET }
    }

    private object UNSET
}
