/*
 * Builds an alert dialog from the dialog_confirmation layout, filling title, message and button
 * labels from navigation arguments. A button whose label equals the string
 * "Destination.DEFAULT_VALUE" is hidden together with the space between the buttons, and the whole
 * button row is hidden when neither button remains visible. Clicks go to
 * ConfirmationButtonClickListener with index 0 for the positive button and 1 for the negative one;
 * cancelability also comes from the arguments.
 */
package com.ixtenix.felis.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import app.dialog.ConfirmationButtonClickListener
import app.dialog.ConfirmationDialogFragmentArgs
import androidx.appcompat.app.AlertDialog

public open class ConfirmationDialogFragment : DialogFragment() {
    /**
     * The arguments are parsed from the fragment's arguments when value is first read in
     * onCreateDialog.
     */
    private val viewModelDelegate = navArgs<ConfirmationDialogFragmentArgs>()

    override fun onCreateDialog(
        bundle: Bundle?,
    ): Dialog {
        // Inflated without a parent because the view is attached later through setView.
        val rootView =
            layoutInflater.inflate(
                R.layout.dialog_confirmation,
                null,
                false,
            )

        // Looks up a required child view, failing with its resource name when it is absent
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            rootView.findViewById<View>(id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id),
                )

        // A lookup that fails throws with the resource name, so a layout missing any of these ids
        // fails as soon as the dialog is created.
        val negativeButton = requireChild<AppCompatButton>(R.id.negative_button)
        val positiveButton = requireChild<AppCompatButton>(R.id.positive_button)
        val buttonsSpace = requireChild<Space>(R.id.buttons_space)
        val buttonsLayout = requireChild<LinearLayout>(R.id.buttons_layout)
        val messageText = requireChild<TextView>(R.id.message_text)
        val titleText = requireChild<TextView>(R.id.title_text)

        val viewModel = viewModelDelegate.value
        titleText.text = viewModel.title
        messageText.text = viewModel.message

        viewModel.positiveText
            .takeIf { it != "Destination.DEFAULT_VALUE" }
            ?.let {
                positiveButton.text = it

                positiveButton.setOnClickListener(ConfirmationButtonClickListener(this, 0))
            }
            ?: run {
                // Hiding either button also hides the shared space, so one remaining button has no
                // gap beside it.
                positiveButton.isVisible = false
                buttonsSpace.isVisible = false
            }

        viewModel.negativeText
            .takeIf { it != "Destination.DEFAULT_VALUE" }
            ?.let {
                negativeButton.text = it

                negativeButton.setOnClickListener(ConfirmationButtonClickListener(this, 1))
            }
            ?: run {
                negativeButton.isVisible = false
                buttonsSpace.isVisible = false
            }

        // Runs after both branches; for example, with both labels equal to the sentinel, the
        // entire row disappears.
        if (!positiveButton.isVisible && !negativeButton.isVisible) {
            buttonsLayout.isVisible = false
        }

        return AlertDialog.Builder(requireContext())
            .setView(rootView)
            .create()
            .apply {
                // Set on the fragment, which applies it to the dialog it manages.
                this@ConfirmationDialogFragment.setCancelable(viewModel.cancelable)

                // A transparent window background leaves only the inflated layout visible.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
    }

    public companion object {
        internal const val zero = 0
    }
}
