package app.upgrade

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Runs once when felis.db is created: the events of the older analytics file are not carried
 * over, so that file goes.
 */
class AnalyticsUpgrade(private val context: Context) {
    fun upgrade(db: SupportSQLiteDatabase) {
        context.deleteDatabase(LEGACY_DATABASE)
    }

    companion object {
        const val LEGACY_DATABASE = "analytics.db"
    }
}
