/*
 * Immutable wrapper holding one Tracker in a public final field.
 */
package ads.config;

public final class TrackerHolder {
   public final Tracker tracker;
   public TrackerHolder(Tracker tracker) { this.tracker = tracker; }
}
