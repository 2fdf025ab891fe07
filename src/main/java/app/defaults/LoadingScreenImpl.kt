package app.defaults

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.databinding.LoadingScreenViewBinding
import app.repository.LoadingScreenRepository
import com.ixtenix.felis.loadingscreen.LoadingScreen
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The loading screen's views; LoadingScreenBindingImpl.attach sets them up on the activity.
 */
class LoadingScreenImpl(var activity: FragmentActivity, var scope: CoroutineScope) : LoadingScreen {

    lateinit var binding: LoadingScreenViewBinding
    lateinit var imgBackground: ImageView
    lateinit var contentContainer: ViewGroup
    lateinit var frameContainer: ViewGroup
    lateinit var repository: Lazy<LoadingScreenRepository>

    /** Set when the in-app purchase disclaimer was shown, so it is stored on hide. */
    val showIapDisclaimer = MutableStateFlow(false)

    override fun load(arg: Context) {}

    override fun show(host: FragmentActivity, maxProgress: Int, textProgressId: Int) {
        binding.progressBar.max = maxProgress
        if (textProgressId != -1) {
            binding.progressText.setText(textProgressId)
        }
    }

    override fun hide() {
        scope.launch(block = HideScreenCoroutine(this))
    }

    override fun setProgress(progress: Float) {
        scope.launch(block = ProgressUpdateCoroutine(this, progress))
    }

    /**
     * The engine passes colors here; -1 keeps the current color or leaves the outline off.
     */
    override fun setProgressText(text: String, color: Int, outline: Int) {
        binding.progressText.text = text
        if (color != -1) {
            binding.progressText.setTextColor(color)
        }
        if (outline != -1) {
            binding.progressText.setShadowLayer(2f, 0f, 0f, outline)
        }
    }

    override fun reset() {
        binding.progressBar.progress = 0
        binding.progressText.text = ""
        binding.progressText.setTextColor(Color.WHITE)
    }
}
