package events

import analytics.BaseEvent

/**
 * An event the engine names itself, with its parameters as parsed from the engine's JSON.
 */
class AnalyticsEvent(
    val type: AnalyticsEventType,
    val name: String,
    val params: Map<String, Any>?,
    label: String?
) : BaseEvent(category = type.name.lowercase(), action = name, label = label)
