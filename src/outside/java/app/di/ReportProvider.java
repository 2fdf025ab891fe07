package app.di;

import locator.ServiceLocator;
import reporting.Report;

/**
 * Each get reads the Report from ServiceLocator; only LazyAppOpenSupplier receives this provider.
 */
public final class ReportProvider implements be.c_2 {
    @Override
    public Object get() {
        Report report = ServiceLocator.getReport();
        V1.b_2.j(report);
        return report;
    }
}
