/*
 * Tracker that identifies its target only by a name string.
 */
package ads.config;

public final class TrackerByName implements Tracker {
   public final String name;
   public TrackerByName(String name) { this.name = name; }
}
