package analytics

interface Analytics {
    fun track(event: BaseEvent)

    fun logEvent(event: BaseEvent) = track(event)

    fun setParental(isParental: Boolean)
}
