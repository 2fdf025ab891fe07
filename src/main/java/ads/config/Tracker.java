package ads.config;

/** Where a creative's events are sent. */
public interface Tracker {
}
