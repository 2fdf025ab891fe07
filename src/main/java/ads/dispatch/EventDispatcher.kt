package ads.dispatch

/** Dispatches an ad view's events; the image view sends none. */
class EventDispatcher
