package app.permissions

import com.ixtenix.felis.permissions.Permission

/** The preference keys that PermissionStore keeps per permission. */
object ConsentTargeter {
    @JvmStatic
    fun counterKey(permission: Permission) = "${permission.name}.requestCount"

    @JvmStatic
    fun flagKey(permission: Permission) = "${permission.name}.flag"
}
