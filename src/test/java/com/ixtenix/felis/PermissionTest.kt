package com.ixtenix.felis

import android.content.pm.PackageManager
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.environment.AppEnvironment
import com.ixtenix.felis.permissions.Permission
import com.ixtenix.felis.permissions.PermissionRequester
import com.ixtenix.felis.permissions.PermissionRequester.PermissionRequest
import com.ixtenix.felis.permissions.PermissionRequester.PermissionRequestResult
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permission.PermissionState

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    private val main = ProgramStarter.start(emptyList()) as MainActivity
    private val permissions = main.getPermissions() as PermissionRequester
    private val results = ArrayList<PermissionRequestResult>()

    init {
        main.lifecycleScope.launch {
            AppEnvironment.eventBus().events.collect { if (it is PermissionRequestResult) results.add(it) }
        }
    }

    /** Requests the permission and answers the system prompt with [granted]. */
    private fun requestAndAnswer(granted: Boolean) {
        permissions.requestPermission(PermissionRequest(Permission.POST_NOTIFICATIONS))
        val prompt = waitFor { shadowOf(main).lastRequestedPermission }
        assertEquals(listOf(Permission.POST_NOTIFICATIONS.manifestName), prompt.requestedPermissions.toList())
        if (granted) shadowOf(main.application).grantPermissions(Permission.POST_NOTIFICATIONS.manifestName)
        val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        main.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, intArrayOf(answer))
        waitFor { results.lastOrNull() }
    }

    // The store reads and writes on the background dispatcher: run the main looper until the work comes back.
    private fun <T> waitFor(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        error("nothing came")
    }

    @Test
    fun aPermissionRequestAnsweredGrantedIsReportedGranted() {
        requestAndAnswer(granted = true)
        assertEquals(listOf(PermissionRequestResult(Permission.POST_NOTIFICATIONS, PermissionState.GRANTED, true)), results)
    }

    @Test
    fun twoRequestsBeforeTheAnswerAreBothReported() {
        permissions.requestPermission(PermissionRequest(Permission.POST_NOTIFICATIONS))
        requestAndAnswer(granted = true)
        waitFor { results.getOrNull(1) }
        assertEquals(List(2) { PermissionState.GRANTED }, results.map { it.permissionState })
    }

    @Test
    fun aPermissionRequestAnsweredDeniedIsNotAskedAgain() {
        requestAndAnswer(granted = false)
        permissions.requestPermission(PermissionRequest(Permission.POST_NOTIFICATIONS))
        waitFor { results.getOrNull(1) }
        val denied = PermissionState.NOT_AVAILABLE_TO_REQUEST
        assertEquals(
            listOf(
                PermissionRequestResult(Permission.POST_NOTIFICATIONS, denied, true),
                PermissionRequestResult(Permission.POST_NOTIFICATIONS, denied, false),
            ),
            results,
        )
    }
}
