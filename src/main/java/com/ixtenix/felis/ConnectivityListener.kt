package com.ixtenix.felis

import connectivity.ConnectivityObserver

/**
 * Tells the engine the connection type (as getInternetConnectionType gives it) whenever the
 * network comes or goes, so the game need not poll it.
 */
class ConnectivityListener(private val activity: MainActivity) : ConnectivityObserver.Listener {
    override fun onNetworkAvailable() {
        notifyEngine()
    }

    override fun onNetworkLost() {
        notifyEngine()
    }

    private fun notifyEngine() {
        val type = activity.getInternetConnectionType()
        activity.engineMessenger.send("NativeInterface", "_OnInternetConnectionTypeChange", type.toString())
    }
}
