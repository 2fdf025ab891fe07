/*
 * Describes one ad request slot by value: an asset config type, an optional height, width and
 * location, and an impression depth.
 */
package app.ads

class AdParameters(val adType: AbstractAssetConfig, val height: Int?, val width: Int?, val location: String?, val impDepth: Int) {

    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            other is AdParameters &&
                 this.adType == other.adType &&
                 this.height == other.height &&
                 this.width == other.width &&
                 this.location == other.location &&
                 this.impDepth == other.impDepth

        } else {
            true
        }
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, where null fields count as 0.
        // For example, an adType hash of 1, all optional fields null and impDepth 2 give
        // 31*31*31*31*1 + 2 = 923523.
        return 31 * (31 * (31 * (31 * this.adType.hashCode() + (this.height?.hashCode() ?: 0)) + (this.width?.hashCode()
            ?: 0)) + (this.location?.hashCode() ?: 0)) + this.impDepth
    }

    override fun toString(): String {
        return "AdParameters(adType=${this.adType}, height=${this.height}, width=${this.width}, location=${this.location}, impDepth=${this.impDepth})"
    }
}
