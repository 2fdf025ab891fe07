package supportbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixtenix.felis.R

/**
 * Views of layout/user_support_dialog.
 */
class UserSupportDialogBinding(
    private val rootView: LinearLayout,
    val description: TextView,
    val confirm: Button,
    val cancel: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UserSupportDialogBinding {
            val root = inflater.inflate(R.layout.user_support_dialog, parent, attachToParent) as LinearLayout
            return UserSupportDialogBinding(
                root,
                root.findViewById<TextView>(R.id.description)!!,
                root.findViewById<Button>(R.id.confirm)!!,
                root.findViewById<Button>(R.id.cancel)!!,
            )
        }
    }
}
