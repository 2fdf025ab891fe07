package app.billing

/**
 * Why a purchase failed: an error raised while starting it, or an error result the store sent back.
 */
sealed class PurchaseFailReason(val error: Throwable) {
    class Error(error: Throwable) : PurchaseFailReason(error)

    class ErrorResult(error: Exception) : PurchaseFailReason(error)

    val message: String? get() = error.message
}
