/*
 * Zero-argument action chosen by kind. Kind 0 removes the listener from the view and drops the
 * media info from the view's listener holder. Any other kind has the resource loader load the uri
 * string, with the listener as context.
 */
package app.view

import android.content.Context
import intern.AppLogger
import ads.tasks.ResourceLoader
import kotlin.jvm.internal.Lambda

class ViewAttachAction(
    val target: Any,
    val listener: Any,
    val extra: Any,
    val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val view = target as AttachedView
                val attachListener = listener as ViewAttachListener
                view.removeOnAttachStateChangeListener(attachListener)
                val mediaInfo = extra as AdMediaInfo
                AppLogger.listenerHolder(view).listeners.remove(mediaInfo)
            }
            else -> {
                val uri = extra as String
                (target as ResourceLoader).load(listener as Context, uri)
            }
        }
    }
}
