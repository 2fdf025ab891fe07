/*
 * Receives connectivity callbacks and routes them by type: type 0 drives a network monitor and its
 * event queue, while type 1 feeds a capabilities tracker. Each handled branch casts the target to
 * the class matching the type, so a mismatched pair fails with ClassCastException when that
 * callback arrives. For type 0, gaining a network with internet capability marks the monitor
 * connected and starts queue processing, while losing it clears the flag and logs. For type 1,
 * capability changes and losses both push a NetworkCapabilitiesInfo to the tracker.
 */
package app.ads

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import app.ads.logging.TrackerLogger
import app.ads.netstate.NetworkCapabilitiesInfo
import app.ads.tracking.NetworkCapabilitiesTracker
import app.ads.tracking.toInfo
import kotlinx.coroutines.launch

internal class NetworkStateCallback(
    private val target: Any,
    private val type: Int
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (type) {
            0 -> {
                val monitor = target as NetworkMonitor
                val capabilities: NetworkCapabilities? = monitor.connectivityManager.getNetworkCapabilities(network)
                // A null capabilities result makes the comparison null == true, which is false, so
                // the monitor is marked disconnected.
                monitor.isConnected = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                if (monitor.isConnected) {
                    val listener = monitor.listener
                    if (listener != null) {
                        val queue = listener as EventQueue
                        SdkLogger.log("Network is available. Attempting to process queue.")
                        // Processing runs in the queue's own coroutine scope, so this system
                        // callback returns without waiting for the queue to drain.
                        queue.scope.launch { queue.processQueue() }
                    }
                }
            }
            else -> {
                // Other types fall back to the base class, whose default implementation does
                // nothing.
                super.onAvailable(network)
            }
        }
    }

    override fun onLost(network: Network) {
        when (type) {
            0 -> {
                val monitor = target as NetworkMonitor
                monitor.isConnected = false
                if (monitor.listener != null) {
                    SdkLogger.log("Network is lost. Will wait for onNetworkAvailable().")
                }
            }
            else -> {
                // logger lookup only; the debug message itself is not emitted
                TrackerLogger.get()
                val systemState = target as NetworkCapabilitiesTracker
                // A loss carries no capabilities object, so the tracker's stored flags are
                // converted back into info and reported.
                systemState.onCapabilities(systemState.flags.toInfo())
            }
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (type) {
            1 -> {
                // logger lookup only; the debug message itself is not emitted
                TrackerLogger.get()
                capabilities.toString()
                val systemState = target as NetworkCapabilitiesTracker
                // On API 28 and later the info is read from the live capabilities, with metered
                // being the negation of NOT_METERED; earlier versions reuse the tracker's stored
                // flags.
                val newInfo: NetworkCapabilitiesInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    NetworkCapabilitiesInfo(
                        isConnected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                        hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                        isMetered = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
                        isNotRoaming = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
                    )
                } else {
                    systemState.flags.toInfo()
                }
                systemState.onCapabilities(newInfo)
            }
            else -> {
                super.onCapabilitiesChanged(network, capabilities)
            }
        }
    }
}
