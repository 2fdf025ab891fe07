/*
 * Holds a response's status code and body bytes. Equality, hashing and text all use the array's
 * contents rather than its identity, so two responses with equal bytes are equal.
 */
package app.ads

/**
 * Status code and raw body of a network response.
 */
class CBNetworkServerResponse(val statusCode: Int, val data: ByteArray){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CBNetworkServerResponse) return false
        if (statusCode != other.statusCode) return false
        // contentEquals compares the bytes, whereas != on two arrays would compare references.
        if (!data.contentEquals(other.data)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = statusCode
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "CBNetworkServerResponse(statusCode=$statusCode, data=${data.contentToString()})"
    }
}
