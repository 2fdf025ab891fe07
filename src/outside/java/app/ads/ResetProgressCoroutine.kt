/*
 * Posts a zero-volume event and signals zero volume to any listener.
 */
package app.ads

import kotlinx.coroutines.launch

internal fun VideoRenderable.resetProgress() {
    playerLoader.volumeEvents.post(VolumeEvent(0f))
    listener?.let { it.scope.launch { it.signalVolumeChange(0f) } }
}
