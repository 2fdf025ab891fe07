/*
 * Base class for an external analytics tracker that the startup service loader loads with a
 * Context. load runs initialize, which must set the lateinit context, compliance, scope and
 * defaultDispatcher, then registers a consent listener and starts the tracker. Tracking, starting
 * and flushing each launch a coroutine in scope and run under one shared mutex, so subclass
 * callbacks never overlap. A tracker whose trackerName appears in the compliance presenter's
 * disabled list is marked not ready and has its pending events flushed.
 */
package app.tracking

import android.content.Context
import app.callbacks.ViewCallback
import app.config.CompliancePresenter
import app.events.TrackingEvent
import app.startup.ServiceLoaderItem
import com.ixtenix.felis.core.analytics.tracker.external.ExternalTrackerId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

abstract class BaseTracker : ServiceLoaderItem<Context> {

    protected lateinit var context: Context
    protected lateinit var compliance: CompliancePresenter

    protected lateinit var scope: CoroutineScope
    protected lateinit var defaultDispatcher: CoroutineDispatcher
    protected var ready: Boolean = false
    /**
     * Serializes trackEventInternal, start and flushPendingEvents across coroutines.
     */
    private val mutex = Mutex()

    private val lazyFirst by lazy(TrackerLazyValue(this, 0))

    private val lazySecond by lazy(TrackerLazyValue(this, 1))

    private val consentListener = ViewCallback(this, 1)

    abstract fun initialize(context: Context)
    abstract fun isEnabled(): Boolean

    protected abstract val trackerId: ExternalTrackerId
    protected abstract val allowedEventTypes: List<String>

    protected open val trackerName: String? = null

    abstract fun trackEventInternal(event: TrackingEvent)
    protected abstract suspend fun sendTrackerUpdate()
    protected abstract suspend fun flushPendingEvents()

    fun trackEvent(event: TrackingEvent) {
        // Rejected events are dropped here, not queued.
        if (!isEnabled() || event.type !in allowedEventTypes) {
            return
        }

        scope.launch {
            mutex.withLock {
                trackEventInternal(event)
            }
        }
    }

    fun start() {
        scope.launch {
            mutex.withLock {
                // startTracker and sendTrackerUpdate run only while isEnabled() reports false.
                if (isEnabled()) {
                    return@launch
                }

                if (startTracker()) {
                    trackerId.toString()
                    sendTrackerUpdate()
                }
            }
        }
    }

    // Runs while the mutex is held by start()
    open suspend fun startTracker(): Boolean {
        return withContext(defaultDispatcher) {
            // With the default null trackerName, this branch is taken only if the disabled list
            // itself contains null.
            if (trackerName in compliance.getDisabledExternalTrackers()) {
                ready = false
                // A kotlinx Mutex is not reentrant, so the flush is launched as a separate
                // coroutine. It waits until start releases the lock instead of deadlocking inside
                // it.
                flushEvents()
                false
            } else {
                ready = true
                true
            }
        }
    }

    private fun flushEvents() {
        scope.launch {
            mutex.withLock {
                flushPendingEvents()
            }
        }
    }

    /**
     * initialize must run first, because compliance is lateinit and is used on the next line.
     */
    override fun load(arg: Context) {
        initialize(arg)
        compliance.setConsentListener(consentListener)
        trackerId.toString()
        start()
    }
}
