/*
 * Dagger factory that builds the Room database stored in the file felis.db. get first pulls each
 * dependency from its provider, then configures the builder with a creation callback, a query
 * executor and the migrations. A brand-new file gets the upgrade and legacy migrations through the
 * callback, while an existing file is upgraded through the registered migrations. Each call builds
 * a new database instance.
 */
package app.analytics.db

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import app.upgrade.AnalyticsUpgradeProvider
import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisDatabase
import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisMigrationRange
import java.util.concurrent.Executor

class FelisDatabaseProvider(
    private val contextProvider: javax.inject.Provider<Context>,
    private val o7AnalyticsUpgradeProvider: AnalyticsUpgradeProvider,
    private val executorProvider: dagger.internal.Provider<Executor>,
    private val legacyDbMigrationsProvider: dagger.internal.Factory<@JvmSuppressWildcards Set<Migration>>
) : dagger.internal.Factory<FelisDatabase> {

    override fun get(): FelisDatabase {
        val context = contextProvider.get()
        val o7AnalyticsUpgrade = o7AnalyticsUpgradeProvider.get()
        val executor = executorProvider.get()
        val legacyDbMigrations = legacyDbMigrationsProvider.get()
        return Room.databaseBuilder(
            context, FelisDatabase::class.java, "felis.db"
        ).apply {
            // Fires only when the file is first created, so a fresh database also receives the
            // legacy migration steps.
            addCallback(DatabaseMigrationCallback(o7AnalyticsUpgrade, legacyDbMigrations))
            // Room runs its queries on the injected executor instead of its default one.
            setQueryExecutor(executor)

            // These are used when an existing file is opened at an older version, and Room chains
            // them by their start and end versions.
            legacyDbMigrations.forEach { appMigration ->
                addMigrations(appMigration)
            }

            listOf(FelisMigrationRange(1, 2)).forEach { addMigrations(it) }
        }.build()
    }
}
