/*
 * Declares a permission requester built on PermissionsBinding. requestPermission takes a
 * PermissionRequest and a request code that defaults to Int.MAX_VALUE. awaitPermissionState
 * suspends until it has a state for one permission. PermissionRequestResult pairs a permission
 * with its state and whether a dialog was shown.
 */
package com.ixtenix.felis.permissions

import android.os.Parcel
import android.os.Parcelable
import com.ixtenix.engine.permissions.PermissionsBinding
import permission.PermissionState

interface PermissionRequester : PermissionsBinding {
    /**
     * Parcelable, so a request can travel in a Bundle; all three flags default to true.
     */
    // Written out: Kotlin's parcelize plugin is published only for the embeddable compiler, which the Maven build does not run.
    data class PermissionRequest(
        val permission: Permission,
        val isPermissionCrucial: Boolean = true,
        val showExplanationDialogs: Boolean = true,
        val showFixItDialog: Boolean = true,
    ) : Parcelable {
        /**
         * Only a string and a boolean array are written, so no file descriptors are reported.
         */
        override fun describeContents() = 0

        /**
         * The permission is written by enum name, then the three flags as one array in field
         * order; createFromParcel must read them back in that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(permission.name)
            dest.writeBooleanArray(booleanArrayOf(isPermissionCrucial, showExplanationDialogs, showFixItDialog))
        }

        companion object CREATOR : Parcelable.Creator<PermissionRequest> {
            override fun createFromParcel(source: Parcel): PermissionRequest {
                // valueOf throws if the stored name matches no Permission constant, for example
                // when a constant is renamed between writing and reading.
                val permission = Permission.valueOf(source.readString()!!)
                val flags = source.createBooleanArray()!!
                // Indexes 0, 1 and 2 follow the write order: crucial, explanation dialogs, fix-it
                // dialog.
                return PermissionRequest(permission, flags[0], flags[1], flags[2])
            }

            /**
             * Parcelable.Creator needs this to build typed arrays; every slot starts as null.
             */
            override fun newArray(size: Int) = arrayOfNulls<PermissionRequest>(size)
        }
    }

    data class PermissionRequestResult(
        val permission: Permission,
        val permissionState: PermissionState,
        val wasDialogShown: Boolean
    )

    fun interface PermissionResultListener {
        fun onPermissionResult(result: PermissionRequestResult)
    }

    fun requestPermission(
        request: PermissionRequest,
        requestCode: Int = Int.MAX_VALUE
    )

    suspend fun awaitPermissionState(permission: Permission): PermissionState
}
