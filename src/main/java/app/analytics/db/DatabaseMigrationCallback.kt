/*
 * Room callback that runs when the database file is first created, applying the upgrade and then
 * every legacy migration directly to the new database.
 */
package app.analytics.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.upgrade.AnalyticsUpgrade

class DatabaseMigrationCallback(
    private val o7AnalyticsUpgrade: AnalyticsUpgrade,
    private val legacyDbMigrations: Set<@JvmSuppressWildcards Migration>,
) : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        // The upgrade runs first, so the legacy migrations operate on its result.
        o7AnalyticsUpgrade.upgrade(db)
        // The order of the injected set decides the order in which the migrations run.
        for (migration in legacyDbMigrations) {
            migration.migrate(db)
        }
    }
}
