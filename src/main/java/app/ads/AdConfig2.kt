package app.ads

/**
 * Why an ad or its cached asset was dropped (the reason AdExpired and EvictedEvent carry); the
 * callers only hand it on and print it.
 */
interface AdConfig2
