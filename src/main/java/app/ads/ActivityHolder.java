/*
 * Holds an Activity only through a WeakReference, so this holder does not keep it reachable.
 */
package app.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityHolder {
    public final WeakReference<Activity> activityRef;

    public ActivityHolder(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
