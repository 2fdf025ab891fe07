package ads.format

import intern.AppLogger
import intern.Interner

/** One logger for each ad format, named after it. */
enum class AppOpenLambda {
    BANNER,
    NATIVE,
    REWARDED,
    INTERSTITIAL,
    SPLASH,
    MREC,
    AUTO_NEWS,
    COMMON;

    val logger: AppLogger = Interner.intern(name)
}
