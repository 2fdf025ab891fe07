/*
 * Each get returns ServiceLocator's report after Dagger's null check; AppComponent passes it
 * unwrapped into LazyAppOpenSupplier.
 */
package app.di;

import locator.ServiceLocator;
import reporting.Report;

public final class ReportProvider implements dagger.internal.Factory {
    @Override
    public Object get() {
        Report report = ServiceLocator.getReport();
        dagger.internal.Preconditions.checkNotNullFromProvides(report);
        return report;
    }
}
