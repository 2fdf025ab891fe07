package events

enum class AnalyticsEventType { GAME, REWARDED_VIDEO_IMPRESSION }
