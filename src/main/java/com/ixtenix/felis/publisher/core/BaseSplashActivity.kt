/*
 * Shows a splash screen with an optional Lottie animation and audio clip, then hands off to the
 * activity returned by getLaunchIntent. onCreate finishes early when started as a new document or
 * when not the task root; otherwise it looks up the raw animation and audio resources by name and,
 * if audio exists, starts loading it into audioLoadJob. onStart launches animationJob, which calls
 * awaitAudioCoroutine, then startAnimationCoroutine, then openMainActivity; onStop cancels that
 * job and releases the player. The resumed and openMainPending flags delay the hand-off to
 * onResume when the sequence ends while the activity is paused.
 */
package com.ixtenix.felis.publisher.core

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsImpl
import app.analytics.provider.AnalyticsProvider
import app.common.ActivityRegistryEntry
import app.common.ProcessState
import app.common.wasShown
import app.core.FelisCore
import app.fullscreen.SystemBarsHelper
import app.insets.RenderRequest
import app.largescreen.FoldStateTracker
import app.largescreen.FoldStateTrackers
import app.largescreen.OrientationController
import app.launch.AppEvent
import app.splash.AuthResultCallback
import app.splash.SplashAnimatorListener
import app.splash.SplashExitListener
import app.splash.SplashLog
import app.splash.StartupTask
import app.splash.awaitAudioCoroutine
import app.splash.prepareAudioCoroutine
import app.splash.startAnimationCoroutine
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import intern.Interned
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply only getLaunchIntent; every lifecycle callback except onCreate and onNewIntent
 * is final, so the show-then-hand-off order stays fixed.
 */
@SuppressLint("CustomSplashScreen")
public abstract class BaseSplashActivity : AppCompatActivity() {
    /**
     * Raw resource id found by name in onCreate; 0 means no audio resource, and then no loading
     * job is created.
     */
    internal var audioResId: Int = 0
    /**
     * Stored on the main thread by prepareAudioPlayer unless the activity is already destroyed;
     * cleared by releaseAudioPlayer before the release call.
     */
    internal var mediaPlayer: MediaPlayer? = null
    /**
     * Stays null when no audio resource exists.
     */
    internal var audioLoadJob: Deferred<Unit>? = null
    internal var animationJob: Job? = null
    /**
     * Set when openMainActivity runs while not resumed; onResume clears it and retries the
     * hand-off.
     */
    internal var openMainPending: Boolean = false
    /**
     * True only between onResume and onPause.
     */
    internal var resumed: Boolean = false
    internal lateinit var animationView: LottieAnimationView
    /**
     * 0 when no raw resource has the expected name; every animation call checks for a value above
     * 0, so a missing file just skips playback.
     */
    internal var animationResId: Int = 0
    internal var splashShown: Boolean = false

    /**
     * Holds this activity and the splash content view, which the insets setup in onResume and
     * onWindowFocusChanged reads back.
     */
    private val contentHolder = RenderRequest(this)

    private val lifecycleTracker: OrientationController

    init {
        // Reuse the fold state tracker registered for this activity, or register a new one
        val registry = FoldStateTrackers.registry
        val entries = registry.entries
        var entry: Any? = entries[this]
        if (entry == null) {
            val created = ActivityRegistryEntry(FoldStateTracker(this))
            // The observer that drops the registry entry on destroy is added through runOnUiThread
            // because lifecycle observers must be registered on the main thread.
            runOnUiThread {
                lifecycle.addObserver(
                    object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            registry.entries.remove(this@BaseSplashActivity)
                        }
                    },
                )
            }
            // putIfAbsent keeps whichever entry was stored first, so if one appeared after the
            // lookup above, that one is used instead of the new entry.
            entry = entries.putIfAbsent(this, created) ?: created
        }
        lifecycleTracker =
            OrientationController((entry as ActivityRegistryEntry).value as FoldStateTracker, this, lifecycleScope)
    }

    /**
     * Shared by all three StartupTask posts in onCreate.
     */
    private val startupHelper = AuthResultCallback(1)

    /**
     * Separate from lifecycleScope, so a player release launched from onDestroy is not cancelled
     * together with this activity's own scope.
     */
    internal val singleDispatcherScope: CoroutineScope = FelisCore.component().singleDispatcherScope

    private val animatorListener = SplashAnimatorListener(this)

    abstract fun getLaunchIntent(): Intent

    /**
     * Called when the splash sequence ends; it starts the main activity only while resumed and
     * otherwise records the request for onResume. Below API 34 the transition animation is
     * suppressed after finish.
     */
    internal fun openMainActivity() {
        if (!resumed) {
            openMainPending = true
        } else {
            startActivity(getLaunchIntent())
            finish()
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * Creates the player off the main thread, then decides its owner on the main thread inside
     * NonCancellable, so a created player is always either stored or released even if the caller
     * was cancelled meanwhile. If the activity is already destroyed, onDestroy's release has
     * already run, so storing it would leave it unreleased.
     */
    internal suspend fun prepareAudioPlayer() {
        withContext(FelisCore.component().backgroundDispatcher) {
            val player = MediaPlayer.create(this@BaseSplashActivity, audioResId)
            withContext(NonCancellable + Dispatchers.Main) {
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    player?.release()
                } else {
                    mediaPlayer = player
                }
            }
        }
    }

    /**
     * Runs from both onStop and onDestroy; a second call finds the field null and does nothing.
     */
    private fun releaseAudioPlayer() {
        // The player is captured and the field cleared before launching, so release still runs
        // on that instance.
        mediaPlayer?.let { player ->
            mediaPlayer = null
            singleDispatcherScope.launch {
                player.release()
            }
        }
    }

    /**
     * Animation and audio are independent: the animation plays only when a resource was found, and
     * audio starts only if a player was stored.
     */
    internal suspend fun startAnimation() {
        withContext(Dispatchers.Main) {
            if (animationResId > 0) {
                animationView.setAnimation(animationResId)
                animationView.playAnimation()
            }
            mediaPlayer?.start()
        }
    }

    /**
     * Cancelling animationJob keeps openMainActivity from being reached after stop; onStart
     * creates a fresh job when the activity starts again.
     */
    private fun stopAnimation() {
        animationJob?.let {
            it.cancel()
            animationJob = null
        }
        if (animationResId > 0) {
            animationView.cancelAnimation()
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        lifecycleTracker.logOrientationState("onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val analyticsTracker = AnalyticsProvider.get()
        if ((intent.flags and Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0) {
            // Drop this document task and start the app again through its launch intent.
            finishAndRemoveTask()

            // getLaunchIntentForPackage returns null when the package has no launcher entry, so
            // this throws in that case.
            val launcherIntent = packageManager.getLaunchIntentForPackage(packageName)!!
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(launcherIntent)
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(0, 0)
            }

            (analyticsTracker as AnalyticsImpl).track(AppEvent("NEW_DOCUMENT", null, 22))
            FelisErrorReporting.reportBreadcrumb(
                (SplashLog.log as Interned).name,
                "onCreate (engine part) - finishing immediately, already running",
            )
            return
        }

        // A splash started above other activities in its task finishes without showing; the event
        // carries the base and top activity class names of the first app task, or nulls when no
        // task info is available.
        if (!isTaskRoot) {
            finish()

            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val taskInfo = activityManager.appTasks.firstOrNull()?.taskInfo
            val activityNames =
                taskInfo?.let { Pair(it.baseActivity?.className, it.topActivity?.className) }
            (analyticsTracker as AnalyticsImpl).track(
                AppEvent(activityNames?.first, activityNames?.second, 22),
            )
            FelisErrorReporting.reportBreadcrumb(
                (SplashLog.log as Interned).name,
                "onCreate (engine part) - finishing immediately, already running",
            )
            return
        }

        setContentView(R.layout.app_activity_splash)
        animationView = findViewById<LottieAnimationView>(R.id.felis_splash_screen_lottie_animation)!!
        // Both resources are looked up by name at runtime, so a host app may omit either;
        // getIdentifier returns 0 for a missing one.
        animationResId = resources.getIdentifier("felis_splash_screen_lottie_animation", "raw", packageName)
        audioResId = resources.getIdentifier("felis_splash_screen_audio", "raw", packageName)

        if (audioResId != 0) {
            audioLoadJob = lifecycleScope.async { prepareAudioCoroutine(this@BaseSplashActivity) }
        }

        // On Android 13 the exit animation listener is skipped for these device models
        val shouldSetExitAnimationListener =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                false
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                Build.MODEL !in
                    arrayOf(
                        "CPH2325",
                        "CPH2219",
                        "SM-A032F",
                        "SM-A032M",
                        "RMX3710",
                        "RMX3195",
                        "moto g13",
                        "moto g23",
                    )
            } else {
                true
            }

        if (shouldSetExitAnimationListener) {
            splashScreen.setOnExitAnimationListener(SplashExitListener())
        }

        val contentView = findViewById<View>(R.id.splash_content)!!
        contentHolder.setContentView(contentView)

        // Orientations requested by the tracker go straight to the superclass setter.
        lifecycleTracker.startObserving { orientation: Int ->
            super.setRequestedOrientation(orientation)
        }

        applicationContext.let {
            // The three startup tasks run only when wasShown reports false for the application
            // context, and they are posted, so they run in order after onCreate returns.
            if (!ProcessState.wasShown(it)) {
                val handler = Handler(Looper.getMainLooper())
                handler.post(StartupTask(startupHelper, it, 0))
                handler.post(StartupTask(startupHelper, it, 1))
                handler.post(StartupTask(startupHelper, it))
            }
        }

        FelisErrorReporting.addMetadata("O7", "animatedSplashScreenShown", true)
    }

    final override fun onDestroy() {
        super.onDestroy()

        // Covers a player that is still stored when the activity is destroyed.
        releaseAudioPlayer()

        LottieCompositionFactory.clearCache(applicationContext)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent then see the newest launch intent instead of the one that created
        // the activity.
        setIntent(intent)
    }

    final override fun onPause() {
        super.onPause()
        resumed = false
    }

    final override fun onResume() {
        super.onResume()
        resumed = true

        with(SystemBarsHelper) {
            (contentHolder.activity as FragmentActivity).setupActivityInsets(contentHolder.contentView)
        }

        if (openMainPending) {
            openMainPending = false
            // Posted so the hand-off runs after onResume has returned rather than inside it.
            Handler(Looper.getMainLooper()).post { openMainActivity() }
        }
    }

    final override fun onStart() {
        super.onStart()

        // The steps run in order, so the main activity opens only after the audio wait and the
        // animation step have both returned.
        animationJob =
            lifecycleScope.launch {
                awaitAudioCoroutine(this@BaseSplashActivity)
                startAnimationCoroutine(this@BaseSplashActivity)
                openMainActivity()
            }
    }

    final override fun onStop() {
        super.onStop()

        // If the user leaves mid-animation, the main activity is not opened from the background;
        // on return, onStart runs the sequence from the beginning.
        lifecycleScope.launch {
            stopAnimation()
            releaseAudioPlayer()
        }
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Insets are applied again whenever the window regains focus, in addition to onResume.
        if (hasFocus) {
            with(SystemBarsHelper) {
                (contentHolder.activity as FragmentActivity).setupActivityInsets(contentHolder.contentView)
            }
        }
    }

    public companion object {
        public const val NO_FLAGS: Int = 0
    }
}
