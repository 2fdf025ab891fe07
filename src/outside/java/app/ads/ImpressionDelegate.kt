/*
 * Combines four listener roles through Kotlin delegation, overriding only setInteractive. Its
 * one-shot tracking reads and increments counters in the ImpressionCounter held by
 * impressionDependency.
 */
package app.ads

/**
 * Forwards click, dismiss, complete and view callbacks to the given handlers and fires
 * the completion callbacks at most once per impression.
 */
class ImpressionDelegate(
    val impressionDependency: ImpressionDependency,
    val impressionClick: ClickListener,
    val impressionDismiss: AdSessionCallbacks,
    val impressionComplete: CompleteListener,
    val impressionView: NativeAdapter
) : ClickListener by impressionClick, AdSessionCallbacks by impressionDismiss, CompleteListener by impressionComplete, NativeAdapter by impressionView {

    /**
     * Starts at LOADING, and nothing in this class changes it, so callers own its transitions.
     */
    var state: ImpressionState = ImpressionState.LOADING

    fun trackImpressionOnce() {
        // With the default count of 1, the first call fires and raises it to 2, so later calls are
        // skipped.
        if (impressionDependency.impressionCounter.impressionSendVideoCompleteRequestPlayCount <= 1) {
            impressionEvent(impressionDependency.location, impressionDependency.adUnit.videoDuration, impressionDependency.adUnit.videoPosition)
            impressionDependency.impressionCounter.impressionSendVideoCompleteRequestPlayCount++
        }
    }

    /**
     * While the view is playing, the click goes to the video player, which must be a
     * VideoPlayerController.
     */
    fun onClickThrough(callback: ClickCallback) {
        if (impressionView.isPlaying) {
            (impressionDependency.viewController.videoPlayer as VideoPlayerController).handleClick()
        } else {
            impressionView.bindClick(callback)
        }
    }

    fun trackDismissOnce() {
        // The counter is raised only after sendComplete returns, so if sendComplete throws, the
        // next call tries again.
        if (impressionDependency.impressionCounter.impressionNotifyDidCompleteAdPlayCount <= 1) {
            impressionComplete.sendComplete()
            impressionDependency.impressionCounter.impressionNotifyDidCompleteAdPlayCount++
        }
    }

    // The view is told the value the caller passes.
    override fun setInteractive(interactive: Boolean) {
        impressionView.setInteractive(interactive)
    }
}
