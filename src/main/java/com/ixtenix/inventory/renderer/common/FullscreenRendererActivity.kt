/*
 * Shows a fullscreen ad inside this activity. newInstance parks the AdTag in a static map and
 * passes only its key through the intent. onCreate removes the tag from that map, copies its
 * settings into the view model and picks a controller by tag subtype. The controller's layout
 * becomes the content view, and the controller then drives the ad. The activity forwards pause,
 * resume and back-key handling to the controller, and the controller calls
 * showCloseButtonWithSkipAction when the close button should appear.
 */
package com.ixtenix.inventory.renderer.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import custom.CustomController
import ad.renderer.FullscreenAdController
import java.lang.ref.WeakReference
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import renderer.EventTracker
import renderer.FullscreenAdViewModel
import renderer.WindowUtils
import util.putErrorInfo
import vast.AdTagVastController

class FullscreenRendererActivity : ComponentActivity() {

    companion object {
        /**
         * Held weakly so the static holder does not keep a finished activity alive; it is set only
         * after onCreate has found a tag.
         */
        var reference: WeakReference<FullscreenRendererActivity>? = null
            private set

        /**
         * Tags waiting for their activity to be created; onCreate removes each entry as it takes
         * it.
         */
        private val adTags = mutableMapOf<Int, AdTag>()

        /**
         * Starts a new ad using the supplied options.
         *
         * @param parent The parent activity that will be used to start the ad activity.
         * @param adTag A subclass of [AdTag] which specifies what kind of ad should be shown.
         * @param receiver A [EventTracker] that will receive all events from the ad being shown.
         */
        fun newInstance(parent: Activity, adTag: AdTag, receiver: EventTracker = EventTracker()) {
            // The receiver rides on the tag's settings, which is where eventReporter later reads
            // it from through the view model.
            adTag.settings.receiver = receiver
            // The key is the tag's hash code, so a second tag with an equal hash code replaces a
            // pending entry under the same key.
            val id = adTag.hashCode()
            val intent = Intent(parent, FullscreenRendererActivity::class.java)
            intent.putExtra("ad_tag_id", id)
            adTags[id] = adTag
            parent.startActivity(intent)
        }
    }


    private val viewModel by viewModels<FullscreenAdViewModel>()
    /**
     * Lazy, so it must first be read after onCreate sets viewModel.adTag; otherwise it falls back
     * to a fresh EventTracker that is not the caller's receiver.
     */
    private val eventReporter by lazy { viewModel.adTag?.settings?.receiver ?: EventTracker() }
    /**
     * The !! throws if the controller's layout has no close_button; the first access comes after
     * setContentView.
     */
    private val closeButton by lazy { findViewById<AppCompatImageView>(R.id.close_button)!! }
    private val contentLayout by lazy { findViewById<LinearLayout>(R.id.content_layout) }


    /**
     * Only on API 28 and up, and only when cutoutEnabled is on (true when the tag leaves it
     * unset), does content extend into short-edge display cutouts.
     */
    private fun applyCutoutMode(window: Window?) {
        if (viewModel.enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window?.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window?.attributes?.let {
                it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }

    /**
     * A null delay runs onShown at once; the job belongs to lifecycleScope, so it is cancelled
     * when the activity is destroyed.
     */
    fun showAd(closeDelay: Duration?, onShown: () -> Unit): Job {
        return lifecycleScope.launch {
            closeDelay?.let { delay(it) }
            onShown()
        }
    }

    private fun showCloseButtonWithSkipAction(onSkip: () -> Unit): Job {
        // Runs on Main because it changes view visibility and listeners.
        return lifecycleScope.launch(Dispatchers.Main) {
            closeButton.visibility = View.VISIBLE
            closeButton.setOnClickListener { onSkip() }
        }
    }

    private fun showExitDialog(context: Context, onCancel: () -> Unit) {
        val dialog = AlertDialog.Builder(ContextThemeWrapper(context, R.style.FullScreenDialogStyle)).run {
            setTitle(context.getString(R.string.dialog_exit_title))
            setMessage(context.getString(R.string.dialog_exit_msg))
            setCancelable(false)
            setNegativeButton(context.getString(R.string.dialog_exit_no)) { _, _ -> onCancel() }
            setPositiveButton(context.getString(R.string.dialog_exit_yes)) { _, _ -> finish() }
            create()
        }
        // The window stays non-focusable while it is shown and its system bars are hidden; the
        // flag is then cleared so the buttons can take input.
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog.show()
        dialog.window?.let {
            WindowInsetsControllerCompat(it, it.decorView).hide(WindowInsetsCompat.Type.systemBars())
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        // Pauses the controller while the dialog is up; at the caller, the "No" button's onCancel
        // calls onResume to resume it.
        this.onPause()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the cutout and window setup after a configuration change that this activity
        // handles itself.
        applyCutoutMode(window)
        WindowUtils.configureWindow(window, contentLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // A missing extra gives -1. remove frees the entry, so a recreated activity finds nothing
        // there and keeps the tag its view model already holds.
        val id = intent.getIntExtra("ad_tag_id", -1)
        val adTag =  adTags.remove(id) ?: viewModel.adTag

        viewModel.run {
            // When the tag or a field is null, the defaults are: not closable, not resumable,
            // cutout on, and padding left as the view model had it.
            isClosable = adTag?.settings?.closable ?: false
            isResumed = adTag?.settings?.resumable ?: false
            enabled = adTag?.settings?.cutoutEnabled ?: true
            adTag?.settings?.padding?.let { padding = it }
            this.adTag = adTag
        }

        val i = viewModel.adTag
        // Without a tag, the failure is reported as event 3 and the activity finishes before any
        // content view is set, so reference is never assigned.
        if(i == null) {
            val errorInfo = Bundle()
            errorInfo.putErrorInfo("-1", "Ad tag is null.")
            eventReporter.sendEvent(3, errorInfo)
            finish()
            return
        }
        reference = WeakReference(this@FullscreenRendererActivity)

        window?.run {
            WindowUtils.configureWindow(this, contentLayout)
            applyCutoutMode(this)
        }

        i.settings.orientation?.let {
            requestedOrientation = it
        }

        // The when covers the AdTag subtypes; the trailing lambdas let a controller reveal the
        // close button and attach its skip action later.
        viewModel.controller = when (i) {

            is AdTag.Interstitial,
            is AdTag.Rewarded -> {
                FullscreenAdController(
                    i,
                    this,
                    this,
                ) { onSkip -> showCloseButtonWithSkipAction(onSkip) }
            }

            is AdTag.Vast -> {
                AdTagVastController(
                    i.vastProperties,
                    eventReporter,
                    this,
                    i.settings,
                ) { onSkip -> showCloseButtonWithSkipAction(onSkip) }

            }

            is AdTag.Custom -> {
                // The custom controller is given finish so it can close the activity itself.
                CustomController(i.view, this) { finish() }
            }
        }

        // The layout must be set before start and before closeButton is first looked up.
        setContentView(viewModel.controller.layoutId)
        viewModel.controller.start()

        closeButton.run {
            with(layoutParams as ViewGroup.MarginLayoutParams) {
                // Adds the tag's padding to the margins from the layout; for example, a top margin
                // of 16 plus padding.top of 24 gives 40.
                setMargins(
                    leftMargin + viewModel.padding.left,
                    topMargin + viewModel.padding.top,
                    rightMargin + viewModel.padding.right,
                    bottomMargin + viewModel.padding.bottom,
                )
                // Reassigning layoutParams makes the view apply the new margins.
                layoutParams = this
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // When closeEnabled is false, back presses are consumed and do nothing.
                if (viewModel.closeEnabled) {
                    when {
                        // close
                        viewModel.isClosable && viewModel.controller.isClosable -> {
                            viewModel.close()
                            super.onKeyDown(keyCode, event)
                        }

                        // show exit dialog
                        viewModel.controller.isRewarded && viewModel.isResumed -> {
                            showExitDialog(this) { onResume() }
                            true
                        }

                        // A controller that is neither rewarded nor closable handles the close
                        // itself, and the key is consumed.
                        !viewModel.controller.isRewarded && !viewModel.controller.isClosable -> {
                            viewModel.controller.close()
                            true
                        }

                        else -> {
                            // Any other case reports event 6 and then lets the default back
                            // handling finish the activity.
                            eventReporter.sendEvent(6, null)
                            super.onKeyDown(keyCode, event)
                        }
                    }
                } else {
                    true
                }
            }

            else ->
                super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        // Once the activity is finishing, the controller is not paused.
        if (isFinishing) return
        viewModel.controller.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Passes this activity so the controller can resume against it.
        viewModel.controller.onResume(this)
    }
}
