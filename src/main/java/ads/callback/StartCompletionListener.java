package ads.callback;

import adevent.StartResult;

/**
 * A single callback that reports the outcome of a start request.
 */
public interface StartCompletionListener {
    void onStartCompleted(StartResult result);
}
