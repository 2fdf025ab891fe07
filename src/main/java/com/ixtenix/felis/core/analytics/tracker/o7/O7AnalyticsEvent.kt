package com.ixtenix.felis.core.analytics.tracker.o7

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored analytics event until the server takes it: a tracked event with its names and
 * details, or an engine BigQuery event with its bytes in [data].
 */
@Entity(tableName = "o7_analytics_events")
class O7AnalyticsEvent(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val groupId: String?,
    val eventId: String?,
    val label: String? = null,
    val value: String? = null,
    val parental: Boolean = false,
    val data: ByteArray? = null,
    val timestamp: Long = System.currentTimeMillis()
)
