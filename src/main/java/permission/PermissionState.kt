package permission

/** Where a permission stands: granted, or whether the system prompt can still be shown for it. */
enum class PermissionState {
    GRANTED,
    AVAILABLE_TO_REQUEST,
    NOT_AVAILABLE_TO_REQUEST,
}
