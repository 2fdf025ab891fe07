/*
 * Dagger factory for AnalyticsDao: each call builds a new FelisDatabase through
 * FelisDatabaseProvider and takes its DAO.
 */
package app.analytics.db

import app.tracker.AnalyticsDao

class AnalyticsDaoProvider(
    private val databaseProvider: FelisDatabaseProvider,
) : dagger.internal.Factory<AnalyticsDao> {
    override fun get(): AnalyticsDao = databaseProvider.get().analyticsDao()
}
