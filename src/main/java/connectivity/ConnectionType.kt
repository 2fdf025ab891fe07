package connectivity

enum class ConnectionType { WIFI, MOBILE }
