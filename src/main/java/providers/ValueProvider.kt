package providers

interface ValueProvider {
    suspend fun fetch(): Any?
}
