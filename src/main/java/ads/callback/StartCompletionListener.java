/*
 * A single callback that hands back a StartError when a start finishes.
 */
package ads.callback;

import com.chartboost.sdk.events.StartError;

public interface StartCompletionListener {
    void onStartCompleted(StartError result);
}
