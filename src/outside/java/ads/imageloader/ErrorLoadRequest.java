package ads.imageloader;

import ads.config.AdError2;

import dispatchers.CoroutineDispatchers;

import scopes.LoaderScope;

/**
 * Load request that carries an error next to the base callback, scope and dispatchers.
 */
public final class ErrorLoadRequest extends ImageLoaderBase {
    public final AdError2 error;

    public ErrorLoadRequest(LoadCallback loadCallback, AdError2 error, LoaderScope coroutineScope, CoroutineDispatchers coroutineDispatchers) {
        // The error is stored before the base constructor runs.
        this.error = error;
        super(loadCallback, coroutineScope, coroutineDispatchers);
    }
}
