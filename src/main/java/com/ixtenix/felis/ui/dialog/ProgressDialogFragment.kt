/*
 * Shows a non-cancelable dialog holding only a large progress spinner on a transparent window with
 * the system bars hidden. When the fragment pauses without being removed, it asks the spinner to
 * redraw 200 ms later.
 */
package com.ixtenix.felis.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog

public class ProgressDialogFragment : DialogFragment() {
    /**
     * Kept so onPause can schedule a redraw of the same view.
     */
    private var circle: ProgressBar? = null

    override fun onCreateDialog(
        bundle: Bundle?,
    ): Dialog {
        circle =
            ProgressBar(activity, null, android.R.attr.progressBarStyleLarge)

        val dialog =
            AlertDialog.Builder(requireContext())
                .setView(circle)
                .create()

        // Back presses and outside touches cannot dismiss it.
        setCancelable(false)

        dialog
            .window
            ?.let { window ->
                window.setBackgroundDrawableResource(android.R.color.transparent)

                val decorView = window.decorView
                // The controller picks the implementation that matches the running API level
                val insetsController = WindowInsetsControllerCompat(window, decorView)
                insetsController.hide(WindowInsetsCompat.Type.systemBars())
                // A swipe shows the hidden bars briefly instead of restoring them for good.
                insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }

        return dialog
    }

    public override fun onPause() {
        super.onPause()

        // No redraw is scheduled while the fragment is being removed.
        if (isRemoving) {
            return
        }

        circle?.let { view ->
            view.postDelayed(
                view::invalidate,
                200L,
            )
        }
    }
}
