/*
 * Contract with three notifications: session start, each impression-state event, and stop.
 */
package app.ads;

public interface AdSessionCallbacks {
    void onStarted();

    void onEvent(ImpressionState impressionState);

    void onStopped();
}
