package connectivity

interface ConnectivityObserver {
    fun getConnectionType(): ConnectionType?

    fun addListener(listener: Listener)

    interface Listener {
        fun onNetworkAvailable()

        fun onNetworkLost()
    }
}
