package app.permissions

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import bus.EventBus
import com.ixtenix.felis.permissions.Permission
import com.ixtenix.felis.permissions.PermissionRequester
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import permission.PermissionState

/**
 * Asks for one permission through the system prompt and dispatches the answer on the app's event bus
 * as a PermissionRequestResult.
 */
class PermissionManager(
    private val activity: ComponentActivity,
    private val store: PermissionStore,
    private val eventBus: EventBus,
    private val scope: CoroutineScope,
) : PermissionRequester {
    private var answer: CompletableDeferred<Boolean>? = null

    // One system prompt at a time, so each request gets its own answer.
    private val prompting = Mutex()

    // Registered while the activity is created, as registerForActivityResult requires.
    private val systemPrompt =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { answer?.complete(it) }

    override fun requestPermission(request: PermissionRequester.PermissionRequest, requestCode: Int) {
        scope.launch { request(request.permission) }
    }

    override suspend fun awaitPermissionState(permission: Permission): PermissionState = check(permission)

    suspend fun check(permission: Permission): PermissionState = when {
        ContextCompat.checkSelfPermission(activity, permission.manifestName) == PackageManager.PERMISSION_GRANTED ->
            PermissionState.GRANTED
        // Once asked, the prompt shows again only while Android wants a rationale.
        store.readCounter(permission) == 0 ||
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.manifestName) ->
            PermissionState.AVAILABLE_TO_REQUEST
        else -> PermissionState.NOT_AVAILABLE_TO_REQUEST
    }

    suspend fun request(permission: Permission) {
        prompting.withLock {
            val state = check(permission)
            if (state != PermissionState.AVAILABLE_TO_REQUEST) {
                PermissionStatusNotifier(permission, state, 0).invoke(eventBus)
                return
            }
            store.incrementCounter(permission)
            val granted = CompletableDeferred<Boolean>().also { answer = it }
            systemPrompt.launch(permission.manifestName)
            val kind = when {
                granted.await() -> 0
                check(permission) == PermissionState.NOT_AVAILABLE_TO_REQUEST -> 1
                else -> 2
            }
            PermissionStatusEmitter(permission, kind).invoke(eventBus)
        }
    }
}
