/*
 * Loads ad networks for an app id through NetworkRegistry. run hands this task to
 * IterableUtils.post, and initNetwork calls NetworkRegistry.load with the stored context, app id
 * and callback. Errors passed to onError are only logged.
 */
package io.bidmachine;

import android.content.Context;

import core.Logger;
import tasks.InitCallback;
import threads.IterableUtils;

public final class NetworkInitTask implements InitCallback {

    public final Context context;
    public final String appId;
    public final NetworkRegistryCallback callback;

    public NetworkInitTask(Context context, String appId, NetworkRegistryCallback callback) {
        this.context = context;
        this.appId = appId;
        this.callback = callback;
    }

    @Override
    public final void onError(Throwable error) {
        Logger.logError(error);
    }

    @Override
    public final void run() {
        IterableUtils.post(this);
    }

    @Override
    public final void initNetwork() {
        NetworkRegistry.load(context, appId, callback);
    }
}
