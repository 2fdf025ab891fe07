/*
 * Records the outcome of loading an ad for an AppRequest: an optional ad unit, an optional request
 * error, and two nanosecond timings that default to zero when not given. Equality, hash and text
 * cover all five fields.
 */
package app.ads

import app.errors.RequestError

class LoadResult(
    val appRequest: AppRequest,
    val adUnit: AdUnit2? = null,
    val error: RequestError? = null,
    val requestResponseCodeNs: Long = 0L,
    val readDataNs: Long = 0L
) {

    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            other is LoadResult &&
                 this.appRequest == other.appRequest &&
                 this.adUnit == other.adUnit &&
                 this.error == other.error &&
                 this.requestResponseCodeNs == other.requestResponseCodeNs &&
                 this.readDataNs == other.readDataNs
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        // Each Long is reduced to an Int by xor-ing its high and low 32-bit halves, as
        // Long.hashCode does. For example, 2^32+5 gives 1 xor 5 = 4, which then joins the
        // 31-multiplier chain like the other fields.
        return 31 * (31 * (31 * (31 * this.appRequest.hashCode() +
                (this.adUnit?.hashCode() ?: 0)) +
                (this.error?.hashCode() ?: 0)) +
                (this.requestResponseCodeNs xor (this.requestResponseCodeNs ushr 32)).toInt()) +
                (this.readDataNs xor (this.readDataNs ushr 32)).toInt()
    }

    override fun toString(): String {
        return "LoadResult(appRequest=${this.appRequest}, adUnit=${this.adUnit}, error=${this.error}, requestResponseCodeNs=${this.requestResponseCodeNs}, readDataNs=${this.readDataNs})"
    }
}
