package lanvitec

import analytics.BaseEvent

/**
 * A cross-promotion analytics event, for example ("cross-promo", "redirect-on-click").
 */
class LanviTecEvent(category: String, action: String) : BaseEvent(category = category, action = action)
