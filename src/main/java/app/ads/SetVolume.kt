package app.ads

class SetVolume(val volume: Float) : AbstractBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SetVolume) {
            return false
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as distinct from -0.0f, which matches
        // the floatToIntBits hash.
        return java.lang.Float.compare(this.volume, other.volume) == 0
    }

    override fun hashCode(): Int {
        return java.lang.Float.floatToIntBits(this.volume)
    }

    override fun toString(): String {
        return "SetVolume(volume=" + this.volume + ")"
    }
}
