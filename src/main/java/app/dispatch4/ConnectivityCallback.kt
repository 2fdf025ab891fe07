package app.dispatch4

import android.net.ConnectivityManager
import android.net.Network

/**
 * Forwards the system's network callbacks to the monitor; any change makes its cached state stale.
 */
internal class ConnectivityCallback(private val monitor: NetworkStateMonitor) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        monitor.clearConnectivityStateCache()
        monitor.onNetworkAvailable()
    }

    override fun onLost(network: Network) {
        monitor.clearConnectivityStateCache()
        monitor.onNetworkLost()
    }
}
