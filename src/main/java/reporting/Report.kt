package reporting

import com.ixtenix.felis.errorreporting.FelisErrorReporting

/** Error reports show each ad event as a breadcrumb. */
class Report {
    fun report(event: ReportEvent) = FelisErrorReporting.reportBreadcrumb("Inventory", event.name)
}
