package app.config

enum class StoreGroup {
    UNDEFINED,
}
