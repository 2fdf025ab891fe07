package app.di;

import analytics.Analytics;
import locator.ServiceLocator;

/**
 * Each get reads the tracker from ServiceLocator and checks it is not null.
 */
public final class AnalyticsTrackerProvider implements dagger.internal.Factory {
    @Override
    public Object get() {
        Analytics tracker = ServiceLocator.getAnalyticsTracker();
        dagger.internal.Preconditions.checkNotNullFromProvides(tracker);
        return tracker;
    }
}
