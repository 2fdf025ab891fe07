package app.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of ConfirmationDialogFragment; a button whose text is left at
 * "Destination.DEFAULT_VALUE" is hidden.
 */
data class ConfirmationDialogFragmentArgs(
    val title: String,
    val message: String,
    val positiveText: String = "Destination.DEFAULT_VALUE",
    val negativeText: String = "Destination.DEFAULT_VALUE",
    val cancelable: Boolean = true,
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("title", title)
        putString("message", message)
        putString("positiveText", positiveText)
        putString("negativeText", negativeText)
        putBoolean("cancelable", cancelable)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ConfirmationDialogFragmentArgs(
            bundle.getString("title")!!,
            bundle.getString("message")!!,
            bundle.getString("positiveText", "Destination.DEFAULT_VALUE"),
            bundle.getString("negativeText", "Destination.DEFAULT_VALUE"),
            bundle.getBoolean("cancelable", true),
        )
    }
}
