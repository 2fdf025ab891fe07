package com.ixtenix.felis

import androidx.core.app.MultiWindowModeChangedInfo
import androidx.core.util.Consumer
import kotlinx.coroutines.launch
import screen.ScreenMetadataTracker

/**
 * Entering or leaving multi-window mode changes the screen, so the metadata is updated as on a
 * configuration change.
 */
class MultiWindowModeListener(private val tracker: ScreenMetadataTracker) : Consumer<MultiWindowModeChangedInfo> {
    override fun accept(info: MultiWindowModeChangedInfo) {
        tracker.scope.launch { tracker.updateMetadata() }
    }
}
