package com.ixtenix.felis.ui.dialog

import V1.b_2
import Zb.e_2
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.widget.ProgressBar
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.v0_2
import androidx.core.view.w0_2
import androidx.core.view.x0_2
import androidx.core.view.y0_2
import androidx.fragment.app.DialogFragment
import app.view.DeferredTask
import util.j

public class ProgressDialogFragment : DialogFragment() {
    private var circle: ProgressBar? = null

    override fun onCreateDialog(
        bundle: Bundle?,
    ): Dialog {
        circle =
            ProgressBar(activity, null, android.R.attr.progressBarStyleLarge)

        val dialog =
            j(requireContext())
                .setView(circle)
                .create()

        // The progress dialog cannot be dismissed by back press or an outside touch; only code can
        // close it.
        setCancelable(false)

        dialog
            .window
            ?.let { window ->
                window.setBackgroundDrawableResource(android.R.color.transparent)

                val decorView = window.decorView
                val keyboardController = e_2(decorView)
                val sdkInt = Build.VERSION.SDK_INT
                // Insets controller implementation matching the running API level
                val insetsController: b_2 =
                    if (sdkInt >= 35) {
                        y0_2(window, keyboardController)
                    } else if (sdkInt >= 30) {
                        x0_2(window, keyboardController)
                    } else if (sdkInt >= 26) {
                        w0_2(window, keyboardController)
                    } else {
                        v0_2(window, keyboardController)
                    }
                insetsController.v(WindowInsetsCompat.Type.systemBars())
                insetsController.P()
            }

        return dialog
    }

    public override fun onPause() {
        super.onPause()

        // No delayed task is posted while the fragment is being removed.
        if (isRemoving) {
            return
        }

        // Runs 200 ms later on the progress view. Nothing is posted if the dialog was never
        // created and the view is null.
        circle?.let { view ->
            view.postDelayed(
                DeferredTask(
                    view,
                    19,
                ),
                200L,
            )
        }
    }
}
