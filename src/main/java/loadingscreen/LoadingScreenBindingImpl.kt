/*
 * Forwards engine loading-screen calls to a LoadingScreenImpl, which it holds until hide. attach
 * points that implementation at an activity, inflates its view and builds its repository. Loading
 * progress fills the first 90% of the bar and post-loading dialog progress fills the rest, and
 * each update is launched on the implementation's scope. showPostLoadingDialog hands the dialog
 * host to a finish flow, and when that flow completes it sets the flag that isFinished reads.
 */
package loadingscreen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.LoadingScreenViewBinding
import app.defaults.HideScreenCoroutine
import app.defaults.LoadingScreenImpl
import app.defaults.ProgressUpdateCoroutine
import app.loading.LoadingStateImpl
import app.preferences2.LoadingScreenPreferencesProvider
import app.promotion.LoadingState
import app.repository.LoadingScreenRepositoryFactory
import app.startup2.FinishFlowCoroutine
import app.startup2.StartupController
import app.support.SupportUtils
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.loadingscreen.LoadingScreenBinding
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.loadingscreen.LoadingScreen
import dagger.internal.DoubleCheck
import di.CoreComponent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import messaging.EngineMessenger
import state.report.EventHandler

internal class LoadingScreenBindingImpl(
    private val engineBinding: EngineBinding,
    private val messenger: EngineMessenger,
    private val context: Context,
    private val activity: FragmentActivity,
    private var implementation: LoadingScreen?,
    private val loadingState: LoadingState?,
    private val eventHandler: EventHandler,
    private val scope: CoroutineScope,
) : LoadingScreenBinding {
    private var loadingVisible = false
    /**
     * Set by attach and cleared by showPostLoadingDialog, so the finish flow launches at most once
     * per attach.
     */
    private var dialogHost: StartupController? = null
    /**
     * Written from the finish flow's callback and read through isFinished. Because it is atomic,
     * the write is visible to callers on other threads.
     */
    private val finished = AtomicBoolean(false)

    private fun hideLoading() {
        val state = loadingState
        // A pending value on the state is rejected before hiding.
        if (state != null && (state as LoadingStateImpl).pending.value != null) {
            throw ClassCastException()
        }
        val impl = implementation ?: throw IllegalStateException("Loading screen implementation is missing")
        impl as LoadingScreenImpl
        // Hiding runs on the implementation's scope, which attach sets to the activity's lifecycle
        // scope.
        impl.scope.launch(block = HideScreenCoroutine(impl))
        // When the disclaimer flag is set, it is saved under a preferences key, and apply writes
        // it in the background.
        if (impl.showIapDisclaimer.value) {
            impl.repository.get().preferences.edit().putBoolean("LoadingScreen.showIapDisclaimer", true).apply()
        }
        // Cleared after hiding. Later setProgress or setProgressText calls throw, while the
        // progress callback and refreshLayout do nothing.
        implementation = null
    }

    // The post-loading dialog fills the last 10% of the bar.
    private fun onPostLoadingDialogProgressUpdated(progress: Float) {
        // Example: dialog progress 0.5 gives about 0.05, so the bar shows about 0.95. Updates that
        // arrive after hide are dropped.
        val scaled = progress * 0.100000024f
        val impl = implementation
        if (impl != null) {
            impl as LoadingScreenImpl
            impl.scope.launch(block = ProgressUpdateCoroutine(impl, scaled + 0.9f))
        }
    }

    override fun refreshLayout() {
        val impl = implementation
        if (impl != null) {
            impl as LoadingScreenImpl
            val p = impl.imgBackground
            val ulp = p.layoutParams as ConstraintLayout.LayoutParams
            // The ratio string is read from resources again on each call, and reassigning
            // layoutParams makes the view apply it.
            ulp.dimensionRatio = impl.activity.getString(R.string.loading_screen_background_ratio)
            p.layoutParams = ulp
        }
    }

    override fun attach(activity: FragmentActivity, dialogHost: StartupController) {
        // The host is stored even when the implementation is already gone.
        this.dialogHost = dialogHost
        val impl = implementation
        if (impl != null) {
            impl as LoadingScreenImpl
            impl.activity = activity
            // Later progress and hide coroutines run on this scope and are cancelled together with
            // the activity's lifecycle.
            impl.scope = activity.lifecycleScope
            impl.binding = LoadingScreenViewBinding.inflate(
                LayoutInflater.from(activity)
            )
            impl.imgBackground = impl.binding.root.findViewById<ImageView>(R.id.imgBackground)!!
            impl.contentContainer = activity.findViewById<ViewGroup>(R.id.mainArea)!!
            impl.frameContainer = activity.findViewById<ViewGroup>(R.id.panel)!!
            impl.frameContainer.addView(impl.binding.root)

            val component = CoreComponent.get()
            // DoubleCheck caches the preferences provider, and the repository is created on its
            // first get, such as in hideLoading.
            val preferences = DoubleCheck.provider(LoadingScreenPreferencesProvider { component.context() })
            impl.repository = DoubleCheck.lazy(LoadingScreenRepositoryFactory(preferences))
        }
    }

    override fun isFinished(): Boolean {
        return finished.get()
    }

    override fun hide() {
        FelisErrorReporting.reportBreadcrumb("LoadingScreenBinding", "hide")
        // This runs on the binding's own scope and is skipped while the activity is finishing, so
        // in that case the implementation stays set.
        scope.launch {
            if (!activity.isFinishing) {
                hideLoading()
            }
        }
    }

    // Loading itself fills the first 90% of the bar.
    override fun setProgress(progress: Float) {
        val impl = implementation ?: throw IllegalStateException("Loading screen implementation is missing")
        // Example: loading progress 0.5 becomes 0.45 of the bar.
        val scaled = progress * 0.9f
        impl as LoadingScreenImpl
        impl.scope.launch(block = ProgressUpdateCoroutine(impl, scaled))
    }

    override fun setProgressText(text: String, color: Int, outline: Int) {
        FelisErrorReporting.reportBreadcrumb(
            "LoadingScreenBinding",
            "'" + text + "', color:'" + color + "', outline:'" + outline + "'"
        )
        val impl = implementation ?: throw IllegalStateException("Loading screen implementation is missing")
        (impl as LoadingScreenImpl).setProgressText(text, color, outline)
    }

    override fun showPostLoadingDialog() {
        val host = dialogHost
        if (host != null) {
            val onProgress = ::onPostLoadingDialogProgressUpdated
            // The loading screen counts as finished once the post-loading dialogs are done.
            val onFinish = { finished.set(true) }
            SupportUtils.logStartingFlow("Running onFinish()...")
            // The flow receives the host, the finish callback and the progress callback, and it
            // runs on the host's scope.
            val finishFlow = FinishFlowCoroutine(host, onFinish, onProgress)
            host.scope.launch(block = finishFlow)
        }
        // This is cleared even when no host was set, and without a host this call never sets
        // finished.
        dialogHost = null
    }
}
