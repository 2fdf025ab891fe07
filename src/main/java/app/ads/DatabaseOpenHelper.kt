package app.ads

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The database that the video cache keeps its index in; the player's provider makes its own tables. */
class DatabaseOpenHelper(context: Context) : SQLiteOpenHelper(context.applicationContext, "ads_video_cache.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) = Unit

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
