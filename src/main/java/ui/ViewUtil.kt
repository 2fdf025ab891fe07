package ui

import android.view.View
import android.view.ViewGroup

object ViewUtil {
    fun safelyDetachView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
