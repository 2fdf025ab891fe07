/*
 * Maps an ad unit type to the logger of its matching AppOpenLambda entry.
 */
package ads.format

import com.ixtenix.inventory.api.core.AdUnits
import intern.AppLogger

object AdUnitFormats {

    fun toAdFormat(adFormat: AdUnits?): AppLogger {
        // Seven types have their own logger; null and every other value fall through to the COMMON
        // logger.
        return when (adFormat) {
            AdUnits.BANNER -> AppOpenLambda.BANNER.logger
            AdUnits.NATIVE -> AppOpenLambda.NATIVE.logger
            AdUnits.REWARDED -> AppOpenLambda.REWARDED.logger
            AdUnits.INTERSTITIAL -> AppOpenLambda.INTERSTITIAL.logger
            AdUnits.SPLASH -> AppOpenLambda.SPLASH.logger
            AdUnits.MREC -> AppOpenLambda.MREC.logger
            AdUnits.AUTO_NEWS -> AppOpenLambda.AUTO_NEWS.logger
            else -> AppOpenLambda.COMMON.logger
        }
    }
}
