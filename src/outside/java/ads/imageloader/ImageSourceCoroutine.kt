/*
 * Runs the URI loading for a URL request on the loader's coroutine dispatcher, and reports through
 * a DelegateWrapper rather than a LoadCallback.
 */
package ads.imageloader

import ads.config.LoadRequest
import app.mediation.DelegateWrapper
import kotlinx.coroutines.withContext

internal suspend fun ImageLoader.loadSource(
    source: LoadRequest,
    config: DelegateWrapper,
) {
    withContext(coroutineScope.dispatcher()) {
        source.loadUriSource(config, this@loadSource)
    }
}
