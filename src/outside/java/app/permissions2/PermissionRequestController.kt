/*
 * Asks the user for the dangerous permissions that plugins declare, first on an explanation screen
 * and then in the system permission dialog. requestAllPermissions gathers the names and drops
 * those listed by the RequestedPermissionsStore and those already granted. It then builds the
 * explanation text, navigates to it and suspends on a deferred. The explanation screen's result
 * reaches handleActivityResult, which launches the system request. onSystemRequestResult reports
 * granted permissions to the store and completes the deferred. The launcher is registered in
 * onCreate, so the activity must be created before any request is made.
 */
package app.permissions2

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import app.di.pluginComponentHolder
import app.injection.PluginComponentImpl
import app.navigation.NavigationManager
import app.navigation.NavigationResultListener
import app.navigation.Route
import app.navigator.NavigationManagerImpl
import app.plugins.Plugin
import app.settings.SettingsStore
import java.util.Locale
import java.util.ServiceLoader
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PermissionRequestController(
    private val activity: FragmentActivity,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val explanationPresenter: NavigationManager,
    private val settingsStore: SettingsStore,
    private val coroutineConfig: RequestedPermissionsStore,
    private val resourceProvider: app.permissions2.ResourceProvider,
) : ExternalPermissionsRequest, DefaultLifecycleObserver, NavigationResultListener {

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    private var pendingPermissions: List<String>? = null
    /**
     * Completed after the system dialog returns, which resumes requestAllPermissions.
     */
    private var explanationDeferred: CompletableDeferred<Unit>? = null
    /**
     * Set once a system result has been handled; after that, requestAllPermissions refuses to run
     * again.
     */
    private var explanationShown = false

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun handleActivityResult(
        requestCode: Int,
        result: Int,
        ignored: Bundle?
    ): Boolean {
        // Returning false leaves results for other request codes to other handlers.
        if (requestCode != EXPLANATION_REQ_CODE) {
            return false
        }
        pendingPermissions?.let {
            requestPermissionLauncher.launch(it.toTypedArray())
        }
        return true
    }

    private fun onSystemRequestResult(result: Map<String, Boolean>) {
        // Granted status comes from checking each returned permission again, not from the map's
        // values; the store then learns which ones are granted.
        lifecycleScope.launch {
            removeGrantedPermissions(result.keys.toMutableList())
            pendingPermissions = null
            explanationShown = true
            explanationDeferred?.complete(Unit)
        }
    }

    private suspend fun requestPermissions(permissions: MutableList<String>) {
        // Removes from the list every name the store returns, fetching them on the store's
        // dispatcher.
        withContext(coroutineConfig.dispatcher) { coroutineConfig.requestNames() }
            .forEach { permissions.remove(it) }
    }

    /**
     * Mutates the given list in place; the store's runRequest is called only when at least one
     * permission is already granted.
     */
    private suspend fun removeGrantedPermissions(permissions: MutableList<String>) {
        val alreadyGranted: List<String> = permissions.filter { permission ->
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        }

        if (alreadyGranted.isNotEmpty()) {
            permissions.removeAll(alreadyGranted)
            withContext(coroutineConfig.dispatcher) { coroutineConfig.runRequest(alreadyGranted.toSet()) }
        }
    }

    suspend fun requestAllPermissions() {
        // Throws IllegalStateException if a system result was already handled.
        check(!explanationShown)

        val context = activity

        val allExternalPermissions: MutableSet<String> = mutableSetOf()

        // Loads the registered plugins and collects the dangerous permissions their providers declare
        val plugins = ArrayList<Plugin>()
        val pluginIterator = ServiceLoader.load(Plugin::class.java).iterator()
        while (pluginIterator.hasNext()) {
            val plugin = pluginIterator.next()
            plugin.load(Unit)
            plugins.add(plugin)
        }

        // Each loaded plugin adds the names declared by the component's provider; the set keeps
        // each name once, and a null provider adds nothing.
        plugins.forEach {
            val provider = (pluginComponentHolder.getOrCreate(context) { PluginComponentImpl(context) } as PluginComponentImpl)
                .externalPermissionsProvider.get()
            allExternalPermissions.addAll(
                provider?.getExternalDangerousPermissions(context.applicationContext) ?: emptyList()
            )
        }

        val permissionsList: List<String> = allExternalPermissions.toList()

        if (permissionsList.isEmpty()) {
            return
        }

        // More than four distinct names throws IllegalStateException, so for example five plugin
        // permissions stop the whole request.
        if (permissionsList.size > 4) {
            error(
                "There are too many external permissions registered, we will spam user too much. Revisit permissions!"
            )
        }

        val permissions = permissionsList.toMutableList()

        requestPermissions(permissions)

        if (permissions.isEmpty()) {
            return
        }

        removeGrantedPermissions(
            permissions = permissions,
        )

        if (permissions.isEmpty()) {
            return
        }

        val deferred = CompletableDeferred<Unit>()

        pendingPermissions = permissions
        explanationDeferred = deferred

        val stringBuilder = StringBuilder()
        stringBuilder.append(resourceProvider.context.getString(R.string.fls_permission_external_explanation_header))
        stringBuilder.append("\n")
        stringBuilder.append("\n")

        val takenExplanations = mutableSetOf<String>()

        // Each name maps to a string resource through its last segment, so
        // android.permission.CAMERA looks up fls_permission_external_explanation_camera; a missing
        // resource gives identifier 0 and throws.
        permissions.forEachIndexed { index, permission ->
            val permissionSimple = permission.substringAfterLast(".")
            val identifier = resourceProvider.context.resources.getIdentifier(
                String.format(
                    Locale.ROOT,
                    "fls_permission_external_explanation_%s",
                    permissionSimple
                ).lowercase(Locale.ROOT),
                "string",
                resourceProvider.context.packageName
            )

            check(identifier != 0) {
                "Explanation for permission '$permission' is missing"
            }

            val explanation = resourceProvider.context.getString(identifier)
            // Identical explanations are shown only once; a blank line follows every bullet except
            // one written for the last permission.
            if (explanation !in takenExplanations) {
                takenExplanations += explanation
                stringBuilder.append("\u2022 " + explanation)
                stringBuilder.append("\n")
                if (index < permissions.size - 1) {
                    stringBuilder.append("\n")
                }
            }
        }

        val route = Route.RouteDestination(
            title = resourceProvider.context.getString(R.string.fls_permission_external_explanation_title),
            description = stringBuilder.toString(),
            buttonText = resourceProvider.context.getString(R.string.fls_permission_external_explanation_ok),
            allowSkip = false,
        )

        (explanationPresenter as NavigationManagerImpl).navigateTo(route, EXPLANATION_REQ_CODE)

        // Suspends until onSystemRequestResult completes the deferred, after navigating to the
        // explanation with EXPLANATION_REQ_CODE.
        deferred.await()
    }

    override fun onCreate(owner: LifecycleOwner) {
        val contract = ActivityResultContracts.RequestMultiplePermissions()
        // Registering here, while the activity is being created, meets the rule that launchers be
        // registered before the activity starts. The controller is also added to the navigation
        // manager as its result listener.
        requestPermissionLauncher =
            activity.registerForActivityResult(contract) { result -> onSystemRequestResult(result) }
        (explanationPresenter as NavigationManagerImpl).addBackCallback(activity, this)
    }

    /**
     * The remaining lifecycle callbacks do nothing.
     */
    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}
}
