package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtenix.felis.R

/**
 * Views of layout/loading_screen_view.
 */
class LoadingScreenViewBinding(
    val root: ConstraintLayout,
    val imgBackground: ImageView,
    val progressBar: ProgressBar,
    val progressText: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LoadingScreenViewBinding {
            val root = inflater.inflate(R.layout.loading_screen_view, null, false) as ConstraintLayout
            // Inflated without a parent, so the screen-filling size is set here for the container.
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return LoadingScreenViewBinding(
                root,
                root.findViewById<ImageView>(R.id.imgBackground)!!,
                root.findViewById<ProgressBar>(R.id.progressBar)!!,
                root.findViewById<TextView>(R.id.progressText)!!,
            )
        }
    }
}
