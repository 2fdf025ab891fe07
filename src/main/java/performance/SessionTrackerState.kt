package performance

enum class SessionTrackerState { APP_STARTED, APP_STOPPED }
