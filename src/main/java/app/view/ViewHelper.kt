package app.view

import android.view.View
import android.view.ViewGroup

object ViewHelper {
    /**
     * Takes the view out of its parent, if it has one.
     */
    fun detach(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
