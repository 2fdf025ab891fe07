package app.environment

interface AppEnvironmentContract {
    suspend fun getUid(): String
}
