package com.ixtenix.felis.core.analytics.tracker.o7.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.tracker.AnalyticsDao
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent

@Database(entities = [O7AnalyticsEvent::class], version = 2, exportSchema = false)
abstract class FelisDatabase : RoomDatabase() {
    abstract fun analyticsDao(): AnalyticsDao
}
