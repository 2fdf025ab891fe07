/*
 * Tracker that reads its events from a held activity reference.
 */
package ads.config;

import app.ui.ActivityHolder;

public final class EventFromNative implements Tracker {
   public final ActivityHolder source;
   public EventFromNative(ActivityHolder source) { this.source = source; }
}
