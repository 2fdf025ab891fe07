package app.di;

import analytics.AnalyticsTracker;
import locator.ServiceLocator;

/**
 * Each get reads the tracker from ServiceLocator and passes it through V1.b_2.j.
 */
public final class AnalyticsTrackerProvider implements be.c_2 {
    @Override
    public Object get() {
        AnalyticsTracker tracker = ServiceLocator.getAnalyticsTracker();
        V1.b_2.j(tracker);
        return tracker;
    }
}
