package com.ixtenix.felis.permissions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import permission.PermissionState

interface PermissionRequester {
    /**
     * Parcelable, so a request can travel in a Bundle; all three flags default to true.
     */
    @Parcelize
    data class PermissionRequest(
        val permission: Permission,
        val isPermissionCrucial: Boolean = true,
        val showExplanationDialogs: Boolean = true,
        val showFixItDialog: Boolean = true,
    ) : Parcelable

    data class PermissionRequestResult(
        val permission: Permission,
        val permissionState: PermissionState,
        val wasDialogShown: Boolean
    )

    fun interface PermissionResultListener {
        fun onPermissionResult(result: PermissionRequestResult)
    }

    /**
     * Calls without an explicit requestCode all share Int.MAX_VALUE.
     */
    fun requestPermission(
        request: PermissionRequest,
        requestCode: Int = Int.MAX_VALUE
    )

    suspend fun awaitPermissionState(permission: Permission): PermissionState
}
