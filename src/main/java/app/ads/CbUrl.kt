/*
 * Value holder that pairs a URL with an optional dismiss flag and is compared by both fields; a
 * null flag hashes as 0 and equals only another null.
 */
package app.ads

class CbUrl internal constructor(internal val url: String, internal val shouldDismiss: Boolean?) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CbUrl) return false

		if (url != other.url) return false
		if (shouldDismiss != other.shouldDismiss) return false

		return true
	}

	override fun hashCode(): Int {
		var result = url.hashCode()
		result = 31 * result + (shouldDismiss?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "CBUrl(url=$url, shouldDismiss=$shouldDismiss)"
	}
}
