/*
 * Holds an eviction reason together with a URL; two events are equal, and hash alike, when both
 * fields match, regardless of identity.
 */
package app.ads

import java.net.URL

class EvictedEvent(
    val reason: AdConfig2,
    val url: URL
) : BaseParams() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EvictedEvent) return false

        if (reason != other.reason) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reason.hashCode()
        // The 31-multiplier combine means equal reason and url always produce equal hashes.
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String = "Evicted(reason=$reason, url=$url)"
}
