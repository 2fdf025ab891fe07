/*
 * Declares a suspending cache keyed by header strings; put stores data without TTL or headers
 * unless asked to, and entries are parsed on demand.
 */
package com.ixtenix.felis.core.networking.cache

interface StorageCache {

    interface CacheEntry {
        val headers: Map<String, String>
        val timeToLive: Long

        suspend fun parseResponse(): Any?
    }

    suspend fun fetch(header: String): CacheEntry?
    suspend fun put(
        header: String,
        data: String,
        useTTL: Boolean = false,
        headers: Map<String, String>? = null
    )

    suspend fun clear()
}
