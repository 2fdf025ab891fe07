/*
 * Keeps one SharedPreferences instance in a final public field that is set once at construction.
 */
package app.ads;

import android.content.SharedPreferences;

public final class PrefsStore {
    public final SharedPreferences prefs;

    public PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
