/*
 * ImageLoaderBase subclass that also keeps an AdError2; the base holds the LoadCallback, scope and
 * dispatchers, and SuccessDispatchContinuation reads this object's callback through
 * ImageLoaderBase.getConfig.
 */
package ads.imageloader;

import ads.config.AdError2;

import app.concurrency.CoroutineScope;
import app.icons.ImageDispatchers;

public final class ErrorLoadRequest extends ImageLoaderBase {
    public final AdError2 error;

    public ErrorLoadRequest(LoadCallback loadCallback, AdError2 error, CoroutineScope coroutineScope, ImageDispatchers coroutineDispatchers) {
        super(loadCallback, coroutineScope, coroutineDispatchers);
        this.error = error;
    }
}
