package vast

/**
 * The VAST tracking events a Tracking element's event attribute names.
 */
enum class XmlValueType(val value: String) {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    REWIND("rewind"),
    SKIP("skip"),
    CLOSE("close"),
    PROGRESS("progress");

    companion object {
        val allTypes = entries
    }
}
