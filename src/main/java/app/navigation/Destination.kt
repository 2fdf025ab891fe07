package app.navigation

import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

enum class Destination { ProgressDialog }

/** A progress spinner that only code closes (back navigation pops it). */
class ProgressDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply { setContentView(ProgressBar(context)) }
}

/** Opens the destination on the fragment back stack, so back navigation closes it. */
fun NavigationManager?.navigate(destination: Destination) {
    val manager = this?.activity?.supportFragmentManager ?: return
    when (destination) {
        Destination.ProgressDialog -> manager.beginTransaction()
            .add(ProgressDialogFragment().apply { isCancelable = false }, destination.name)
            .addToBackStack(destination.name).commit()
    }
}
