/*
 * Forwards a launch request to a LaunchDelegate, using a bit mask that can drop the listener. A
 * non-null handler is rejected with UnsupportedOperationException before anything is forwarded.
 */
package app.launch;

import android.app.Activity;

import launcher.LaunchDelegate;

public abstract class LaunchHelper {
    public static boolean launch(Launcher2 me, String placement, String placementVersion, Activity activity, ClosedListener listener, int defaultMask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: launch");
        }

        // Bit 8 replaces the listener with null; for example, mask 8 or 12 drops it, while mask 4
        // keeps it.
        ClosedListener actualListener = ((defaultMask & 8) != 0) ? null : listener;
        // me must also implement LaunchDelegate, or this cast throws ClassCastException.
        return ((LaunchDelegate) me).launch(placement, placementVersion, activity, actualListener);
    }
}
