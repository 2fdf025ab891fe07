package app.dialog

import android.app.Activity
import android.view.View
import app.navigation.NavigationManager
import com.ixtenix.felis.ui.dialog.ConfirmationDialogFragment
import navigationutil.findNavigation

/**
 * Answers the confirmation dialog: the positive button (kind 0) with RESULT_OK, the negative one
 * with RESULT_CANCELED; the answer goes to whoever navigated to the dialog for a result.
 */
class ConfirmationButtonClickListener(
    private val fragment: ConfirmationDialogFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val navigation = fragment.findNavigation()
        navigation.setResult(if (kind == 0) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        (navigation as NavigationManager).handleBack()
    }
}
