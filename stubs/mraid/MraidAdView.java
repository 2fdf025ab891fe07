// Stand-in for the MRAID ad view (package mraid) that an ad SDK ships and no registry serves: only
// the listener that is told its HTML loaded.
package mraid;

public class MraidAdView {
    public Listener listener;

    public interface Listener {
        void onLoaded(MraidAdView view, String html);
    }
}
