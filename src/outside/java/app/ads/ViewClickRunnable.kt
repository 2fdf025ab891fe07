/*
 * Runnable that hands its view to the owner's handleView when run, whatever the value of kind.
 */
package app.ads

import android.view.View

class ViewClickRunnable(val owner: AdOverlayListener, val view: View, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                owner.handleView(view)
            }
            else -> {
                owner.handleView(view)
            }
        }
    }
}
