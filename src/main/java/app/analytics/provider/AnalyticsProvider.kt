package app.analytics.provider

import analytics.Analytics
import di.CoreComponent

object AnalyticsProvider {
    @JvmStatic
    fun get(): Analytics = CoreComponent.get().analytics()
}
