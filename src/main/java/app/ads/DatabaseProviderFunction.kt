/*
 * Builds an ExoPlayer DatabaseProvider for a context by wrapping a new DatabaseOpenHelper, so each
 * call makes a fresh helper and provider.
 */
package app.ads

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.DefaultDatabaseProvider

object DatabaseProviderFunction : (Context) -> DatabaseProvider {

    operator override fun invoke(context: Context): DatabaseProvider {
        val databaseHelper = DatabaseOpenHelper(context)
        return DefaultDatabaseProvider(databaseHelper)
    }
}
