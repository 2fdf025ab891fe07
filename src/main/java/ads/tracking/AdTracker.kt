package ads.tracking

/** Tracks an ad view's impressions and clicks; the image view reports none. */
class AdTracker
