/*
 * Adds to the ad contract a show step that takes the hosting Activity.
 */
package app.adapter;

import android.app.Activity;

public interface AdLifecycle extends AdInstance {

    void show(Activity activity);

}
