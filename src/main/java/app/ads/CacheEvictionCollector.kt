/*
 * Watches a flow of BaseParams; when an EvictedEvent carries this collector's URL, it logs the
 * reason and passes OnAssetEvicted to the handler, ignoring all other events.
 */
package app.ads

import java.net.URL
import kotlinx.coroutines.flow.FlowCollector

class CacheEvictionCollector(
    val url: URL,
    val evictionHandler: EvictionHandler,
) : FlowCollector<BaseParams> {

    override suspend fun emit(value: BaseParams) {
        if (value is EvictedEvent) {
            if (url == value.url) {
                Logger.error("Cache eviction detected for $url. Reason: ${value.reason}")
                evictionHandler.handle(OnAssetEvicted)
            }
        }
    }
}
