package app.migration

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Defines an app/library migration from [startVersion] to [endVersion].
 */
abstract class AppMigration(
    @get:JvmName("startVersion") public val startVersion: Int,
    @get:JvmName("endVersion") public val endVersion: Int
) {

    /**
     * Write your database migration here. This function must be overridden when no SQLiteDriver is provided.
     *
     * @param db The [SupportSQLiteDatabase] to use when writing your migration.
     */
    public open fun migrateDatabase(db: SupportSQLiteDatabase): Unit = throw NotImplementedError(
        "Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires " +
            "overriding the migrate(SupportSQLiteDatabase) function."
    )

    /**
     * Write your database migration here using [connection]. A connection wrapping a [SupportSQLiteDatabase] is
     * passed on to [migrateDatabase]; any other connection requires this function to be overridden.
     */
    public open fun migrateDriver(connection: SQLiteConnection) {
        // Only a connection of type H3.a_2 is passed on, by its a property, to migrateDatabase.
        // Every other connection type throws, so migrations run with an SQLiteDriver must override
        // this function.
        if (connection is H3.a_2) {
            migrateDatabase(connection.a)
        } else {
            throw NotImplementedError(
                "Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) " +
                    "function."
            )
        }
    }
}
