/*
 * Tracker that reads its events from a held MultiWrapper.
 */
package ads.config;

import app.wrapper.MultiWrapper;

public final class EventFromData implements Tracker {
   public final MultiWrapper source;
   public EventFromData(MultiWrapper source) { this.source = source; }
}
