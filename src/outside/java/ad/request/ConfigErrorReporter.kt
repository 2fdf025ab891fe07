/*
 * Sends the given error to Felis non-fatal reporting, but only when the loaded config's navidad
 * section sets reportNonFatal to true; a null config or section skips it.
 */
package ad.request

import navidad.ads.AppServices
import com.ixtenix.felis.errorreporting.FelisErrorReporting

class ConfigErrorReporter(
    private val appServices: AppServices,
    private val error: Throwable,
) {
    suspend fun report() {
        if (
            appServices.configSource
                .load()
                ?.navidad
                ?.reportNonFatal == true
        ) {
            FelisErrorReporting.reportNonFatalError(error)
        }
    }
}
