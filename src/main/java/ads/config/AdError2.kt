package ads.config

/** Why an ad's image or stream could not be loaded. */
class AdError2(val message: String) {
    override fun toString() = "AdError2($message)"
}
