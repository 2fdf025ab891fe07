package events

enum class AnalyticsEventType { GAME }
