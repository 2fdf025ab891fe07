package errors

/**
 * An ad network's load or show error: the inventory's code, the network's message and, where the
 * network names it, the network's own error name.
 */
data class AdError2 @JvmOverloads constructor(
    val code: Int,
    val message: String?,
    val sdkCode: String? = null,
    val cause: Any? = null,
)
