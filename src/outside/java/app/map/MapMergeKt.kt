package app.map

import app.lambda.DispatchLambda

fun Map<*, *>.mergeReduce(
    other: Map<*, *>,
    reduce: (Any?, Any?) -> Any? = DispatchLambda(21)
): LinkedHashMap<Any?, Any?> {
    val size = other.size + this.size
    // The capacity counts shared keys twice, so it is never too small.
    val m = LinkedHashMap<Any?, Any?>(size)
    m.putAll(this)
    for (entry in other.entries) {
        val key = entry.key
        var value = entry.value
        val oldValue = m[key]
        // The reduced value replaces the new one only when the reducer returns one
        if (oldValue != null) {
            // Called as (incoming, existing). Keys that are absent or mapped to null skip the
            // reducer.
            val resolved = reduce(value, oldValue)
            if (resolved != null) {
                value = resolved
            }
        }
        m[key] = value
    }
    return m
}
