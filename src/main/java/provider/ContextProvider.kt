package provider

import java.io.File

/** Hands out the directory that app.cache.CacheMetadataStore keeps its metadata file in. */
fun interface ContextProvider {
    fun get(): File
}
