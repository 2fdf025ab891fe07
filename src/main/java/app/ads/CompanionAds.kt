/*
 * Holds an optional required attribute together with a list of companion ads, and compares
 * instances by value.
 */
package app.ads

class CompanionAds(val required: String?, val companionAds: ArrayList<Any>) {

    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            other is CompanionAds &&
                 this.required == other.required &&
                 this.companionAds == other.companionAds

        } else {
            true
        }
    }

    override fun hashCode(): Int {
        // Computes 31*h(required) + h(list), with a null required counting as 0, so the hash
        // follows the list contents just as equals does.
        return 31 * (this.required?.hashCode() ?: 0) + this.companionAds.hashCode()
    }

    override fun toString(): String {
        return "CompanionAds(required=${this.required}, companionAds=${this.companionAds})"
    }
}
