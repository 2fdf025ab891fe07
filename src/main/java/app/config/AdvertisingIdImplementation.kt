package app.config

enum class AdvertisingIdImplementation {
    AUTO,
}
