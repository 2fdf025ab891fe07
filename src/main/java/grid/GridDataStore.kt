package grid

object GridDataStore {
    /**
     * The grid data JSON for the engine. No grid download is part of this build, so the answer is
     * the empty object the engine also gets when nothing was downloaded.
     */
    @JvmStatic
    suspend fun load(): String = "{}"
}
