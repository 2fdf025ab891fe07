package com.ixtenix.engine.notifications

interface NotificationBinding {

    fun setReminders(jsonString: String)

    fun clearReminders()
}
