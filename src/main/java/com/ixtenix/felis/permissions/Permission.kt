package com.ixtenix.felis.permissions

/** The runtime permissions the app declares, by their manifest names. */
enum class Permission(val manifestName: String) {
    POST_NOTIFICATIONS("android.permission.POST_NOTIFICATIONS"),
}
