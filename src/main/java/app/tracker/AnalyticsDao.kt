package app.tracker

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent

@Dao
interface AnalyticsDao {
    @Insert
    fun insert(event: O7AnalyticsEvent): Long

    @Query("SELECT * FROM o7_analytics_events ORDER BY id LIMIT :limit")
    fun getEvents(limit: Int): List<O7AnalyticsEvent>

    @Delete
    fun delete(events: List<O7AnalyticsEvent>)
}
