/*
 * Tracks the device's network state and tells registered listeners when connectivity is gained or
 * lost, following the app lifecycle. getNetworkState caches a capability snapshot from
 * ConnectivityManager for up to 20 seconds under a lock, and getConnectionType maps that snapshot
 * to Wi-Fi, mobile or null. On resume the cache is invalidated, a loss is reported if the fresh
 * state fails its check, and a network callback is registered. On pause that callback is
 * unregistered and the cache is invalidated again. Listener notifications run as coroutines in the
 * given scope over a copy of the listener list.
 */
package app.dispatch4

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.collections.EventRegistrar
import app.state.AppStateRegistry
import app.state.ApplicationState
import connectivity.ConnectionType
import connectivity.ConnectivityObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NetworkStateMonitor(
    private val context: Context,
    applicationState: ApplicationState,
    private val scope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher
) : ConnectivityObserver, DefaultLifecycleObserver {

    /**
     * Created on first use; NONE mode puts no lock around that first access.
     */
    private val connectivityManager = lazy(LazyThreadSafetyMode.NONE) {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    private val lock = Any()
    private val listeners = mutableListOf<ConnectivityObserver.Listener>()
    private var networkState: OffloadAttributes? = null
    /**
     * Elapsed realtime of the last query; zero forces a query on the next read once uptime reaches
     * the 20 s interval.
     */
    private var lastRefreshMillis = 0L
    private var job: Job? = null

    /**
     * Example: after a refresh at 5000 ms, a read at 24999 reuses the cached state, while one at
     * 25000 queries again.
     */
    fun getNetworkState(): OffloadAttributes {
        synchronized(lock) {
            val nowMillis = SystemClock.elapsedRealtime()
            val invalidated = networkState == null ||
                    nowMillis - lastRefreshMillis >= OFFLOAD_QUERY_INVALID_INTERVAL

            if (invalidated) {
                networkState = getNetworkStateUnsynced()
                lastRefreshMillis = nowMillis
            }
        }

        return networkState!!
    }

    // Without permission to read the network state, assume a validated non-Wi-Fi connection.
    private fun getNetworkStateUnsynced(): OffloadAttributes = try {
        // With no active network every capability is null, so all three flags come out false.
        val activeNetwork = connectivityManager.value.activeNetwork
        val nwc = activeNetwork?.let {
            connectivityManager.value.getNetworkCapabilities(it)
        }

        val hasInternet = nwc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val isValidated = nwc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        val isWifi = nwc?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

        OffloadAttributes(
            hasInternet == true || isValidated == true,
            isValidated == true,
            isWifi == true
        )
    } catch (e: SecurityException) {
        OffloadAttributes(
            true,
            true,
            false
        )
    }

    override fun getConnectionType(): ConnectionType? {
        val connectionType = when {
            // Null means not validated, Wifi means a Wi-Fi transport, and anything else validated
            // counts as mobile.
            !getNetworkState().isGaplessSupported -> null
            getNetworkState().isSpeedChangeSupported -> ConnectionType.WIFI
            else -> ConnectionType.MOBILE
        }
        return connectionType
    }

    /**
     * Declared above the init block so it already exists if adding the observer delivers onResume
     * at once.
     */
    private val networkCallback = ConnectivityCallback(this)

    /**
     * Needs the concrete AppStateRegistry; any other ApplicationState throws ClassCastException
     * here.
     */
    init {
        (applicationState as AppStateRegistry).lifecycle.addObserver(this)
    }

    internal fun clearConnectivityStateCache() {
        lastRefreshMillis = 0L
    }

    internal fun onNetworkAvailable() {
        scope.launch {
            // Copies the list under its monitor so that listeners can be added or removed while
            // notifications run.
            val snapshot = synchronized(listeners) { listeners.toList() }
            snapshot.forEach { it.onNetworkAvailable() }
        }
    }

    internal fun onNetworkLost() {
        // Cancels an earlier loss notification that is still running, so only the latest one
        // continues.
        job?.cancel()
        job = scope.launch(defaultDispatcher) {
            val snapshot = synchronized(listeners) { listeners.toList() }
            snapshot.forEach { it.onNetworkLost() }
        }
    }

    override fun addListener(listener: ConnectivityObserver.Listener) {
        EventRegistrar.addSynchronized(listeners, listener)
    }

    fun removeListener(listener: ConnectivityObserver.Listener) {
        EventRegistrar.remove(listeners, listener)
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {
        try {
            // Unregistering a callback that is not registered throws IllegalArgumentException,
            // which is ignored like the security error.
            connectivityManager.value.unregisterNetworkCallback(networkCallback)
        } catch (e: SecurityException) {
        } catch (e: IllegalArgumentException) {
        }
        lastRefreshMillis = 0L
    }

    override fun onResume(owner: LifecycleOwner) {
        lastRefreshMillis = 0L
        if (!getNetworkState().isFormatSupported) {
            onNetworkLost()
        }

        // Only networks with the internet capability trigger the callback.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        try {
            connectivityManager.value.registerNetworkCallback(request, networkCallback)
        } catch (e: SecurityException) {
        } catch (e: RuntimeException) {
        }
    }

    companion object {
        private const val OFFLOAD_QUERY_INVALID_INTERVAL = 20000L
    }
}
