package app.ads

import ads.error.AdError

/**
 * Holds an optional payload together with an error.
 */
public class AdPayload private constructor(
    public val payload: Any?,
    public val config: AdError,
) {
    public companion object {
        /**
         * The constructor is private, so payload stays null when built this way.
         */
        internal fun fromConfig(config: AdError): AdPayload =
            AdPayload(payload = null, config = config)
    }
}
