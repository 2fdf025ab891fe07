/*
 * Builds analytics events for BaseEvent through five constructors, each setting category, action,
 * label and value for one kind of event. One is a fixed sharing event, two are purchase-flow
 * events that map an integer key to an action name, one turns an error code into category and
 * action, and one passes every field through unchanged.
 */
package app.launch

import analytics.BaseEvent

class AppEvent : BaseEvent {
    /**
     * Takes no arguments and always produces the same sharing event, the only constructor that
     * sets shared to true.
     */
    constructor() : super(
            category = "sharing",
            action = "image-generated",
            shared = true
    )

    /**
     * A productKey of 12 gives "sdk-query-purchases" and any other key gives "sdk-query-products".
     * useTemplate becomes the label as "true" or "false", and jsonArray is passed on as the value.
     */
    constructor(
            eventId: Long,
            useTemplate: Boolean,
            productType: String,
            productKey: Int,
            jsonArray: String?
    ) : super(
            category = "iap",
            action = if (productKey == 12) "sdk-query-purchases" else "sdk-query-products",
            productCategory = productType,
            label = useTemplate.toString(),
            value = jsonArray,
            eventID = eventId
    )

    /**
     * Keys 3, 10 and 13 each map to their own action and any other key falls to
     * "load-products-details". For example, key 12 here gives "load-products-details", while the
     * constructor above would give "sdk-query-purchases".
     */
    constructor(
            eventId: Long,
            productKey: Int,
            jsonArray: String?,
            useTemplate: Boolean
    ) : super(
            category = "iap",
            action = when (productKey) {
                3 -> "load-products-finished"
                10 -> "refresh-purchases"
                13 -> "service-connection"
                else -> "load-products-details"
            },
            label = useTemplate.toString(),
            value = jsonArray,
            eventID = eventId
    )

    /**
     * errorCode 29 switches category and action together to the promo error pair. Every other
     * code, including 0, yields "felis-activity" with "finish".
     */
    constructor(
            status: String?,
            phase: String?,
            errorCode: Int
    ) : super(
            category = when (errorCode) {
                29 -> "promo-error"
                else -> "felis-activity"
            },
            action = when (errorCode) {
                29 -> "data-content-error"
                else -> "finish"
            },
            label = status,
            value = phase
    )

    /**
     * Maps dimension_2 to value and non_interaction to nonInteraction, and passes the other fields
     * on as given.
     */
    constructor(
            category: String,
            action: String,
            label: String?,
            non_interaction: Boolean,
            dimension_2: String?
    ) : super(category = category, action = action, label = label, value = dimension_2, nonInteraction = non_interaction)
}
