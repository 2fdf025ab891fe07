package launcher;

import android.app.Activity;

import app.launch.ClosedListener;

/**
 * What a Launcher2 service loader item launches through; LaunchHelper casts the item to it.
 */
public interface LaunchDelegate {
    boolean launch(String placement, String placementVersion, Activity activity, ClosedListener listener);
}
