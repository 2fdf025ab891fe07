package locator

import analytics.Analytics
import app.config.CompliancePresenter
import app.environment.AppEnvironment
import consent.compliance.ComplianceManager
import di.CoreComponent
import reporting.Report

/** The app's services as the ads inventory's providers look them up: the core component's own. */
object ServiceLocator {
    @JvmStatic fun getComponents(): CoreComponent = AppEnvironment.component

    @JvmStatic fun getAnalyticsTracker(): Analytics = getComponents().analytics()

    @JvmStatic fun getCompliancePresenter(): CompliancePresenter = ComplianceManager(getComponents().context())

    @JvmStatic fun getEnvironmentInfo(): AppEnvironment = getComponents().environment()

    @JvmStatic fun getReport(): Report = Report()
}
