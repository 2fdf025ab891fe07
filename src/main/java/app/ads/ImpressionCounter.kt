package app.ads

/** Per-callback invocation counter used to enforce single-fire semantics. */
data class ImpressionCounter(
    /** Tracks invocation counts for the on video completed event. */
    var onVideoCompletedPlayCount: Int = 1,

    /** Tracks invocation counts for the on rewarded video completed event. */
    var onRewardedVideoCompletedPlayCount: Int = 1,

    /** Tracks invocation counts for the on did complete ad event. */
    var impressionNotifyDidCompleteAdPlayCount: Int = 1,

    /** Tracks invocation counts for the send video complete event. */
    var impressionSendVideoCompleteRequestPlayCount: Int = 1
)
