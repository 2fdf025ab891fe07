/*
 * Declares a single method that shows something using a supplied Android Activity.
 */
package app.ads.model;

import android.app.Activity;

public interface AdPresenter {
    void show(Activity activity);
}
