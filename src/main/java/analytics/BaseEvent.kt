package analytics

/**
 * One analytics event; the category and action name it, the rest are optional details.
 */
open class BaseEvent(
    val category: String,
    val action: String,
    val shared: Boolean = false,
    val productCategory: String? = null,
    val label: String? = null,
    val value: String? = null,
    val eventID: Long = 0L,
    val nonInteraction: Boolean = true,
    val skipDebug: Boolean = false
)
