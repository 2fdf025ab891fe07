package app.upgrade

import android.content.Context

class AnalyticsUpgradeProvider(private val context: Context) {
    fun get(): AnalyticsUpgrade = AnalyticsUpgrade(context)
}
