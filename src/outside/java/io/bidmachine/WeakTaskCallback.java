/*
 * Reports a network adapter's initialization result back to its load task. The task is held only
 * weakly, so a discarded task can be collected; once it has been, both callbacks do nothing.
 */
package io.bidmachine;

import core.Logger;
import tracking.EventData;
import tracking.EventRecorder;

import java.lang.ref.WeakReference;

public final class WeakTaskCallback implements InternalNetworkInitializationCallback {

    public final WeakReference<NetworkRegistry.NetworkLoadTask> taskRef;

    public WeakTaskCallback(NetworkRegistry.NetworkLoadTask task) {
        this.taskRef = new WeakReference<>(task);
    }

    @Override
    public final void onSuccess(NetworkAdapter adapter) {
        NetworkRegistry.NetworkLoadTask task = taskRef.get();
        if (task != null) {
            ConfigLogEntry logEntry = new ConfigLogEntry(adapter, 0);
            String networkName = task.networkName;
            Logger.logTagged(networkName, logEntry);
            boolean isHeaderBidding = adapter instanceof HeaderBiddingAdapter;
            EventRecorder eventRecorder = task.eventRecorder;
            // Header-bidding adapters record a finished initialization event with the network
            // name; for any other adapter the pending event of that type is cleared instead.
            if (isHeaderBidding) {
                TrackEventType type = TrackEventType.HeaderBiddingNetworkInitialize;
                EventData eventData = new EventData();
                eventData.networkName = networkName;
                eventRecorder.eventFinish(type, null, eventData, null);
            } else {
                eventRecorder.clearEvent(TrackEventType.HeaderBiddingNetworkInitialize);
            }
            // The task leaves the active set here on success; on failure it is handed to
            // onInitFail with the message instead.
            NetworkRegistry.NetworkLoadTask.activeTasks.remove(task);
        }
    }

    @Override
    public final void onFail(NetworkAdapter adapter, String messsage) {
        NetworkRegistry.NetworkLoadTask task = taskRef.get();
        if (task != null) {
            task.onInitFail(messsage);
        }
    }
}
