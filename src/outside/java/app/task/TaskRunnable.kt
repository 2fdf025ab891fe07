/*
 * Holds three object arguments and one Int, and run casts them to the types that the selected task
 * expects. A constructor call with the wrong types for its taskType therefore fails only when run
 * executes. Type 0 samples view visibility until it reaches a check limit. Types 1 and 3 forward
 * to static helpers. Type 2 makes one upload attempt, and any other value builds an MRAID ad view
 * from HTML.
 */
package app.task

import ads.renderer.RendererController
import app.sync.SyncTask
import app.crash.CrashLogger
import ads.mraid.MraidAdView
import ads.html.HtmlAdForm
import app.event.EventStoreTask
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.net.ConnectivityManager
import android.view.ViewGroup
import com.applovin.impl.b0_2
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.z_2
import java.util.Objects

// Several small tasks share this runnable; taskType selects the one that runs.
internal class TaskRunnable : Runnable {
  private val taskType: Int
  private val argument0: Any?
  private val argument1: Any?
  private val argument3: Any?
  private val argument2: Int

  /**
   * Fixes taskType at 1, with accuracy stored as the Int argument.
   */
  constructor(
    sensorManager: b0_2,
    listener: SensorEventListener,
    sensor: Sensor,
    accuracy: Int
  ) {
    this.taskType = 1
    this.argument0 = sensorManager
    this.argument1 = listener
    this.argument3 = sensor
    this.argument2 = accuracy
  }

  /**
   * This and the next constructor differ only in where the Int sits (second or third), and that
   * decides which overload a call picks.
   */
  constructor(
    argument0: Any?,
    argument2: Int,
    argument1: Any?,
    argument3: Any?,
    taskType: Int
  ) {
    this.taskType = taskType
    this.argument0 = argument0
    this.argument2 = argument2
    this.argument1 = argument1
    this.argument3 = argument3
  }

  constructor(
    argument0: Any?,
    argument1: Any?,
    argument2: Int,
    argument3: Any?,
    taskType: Int
  ) {
    this.taskType = taskType
    this.argument0 = argument0
    this.argument1 = argument1
    this.argument2 = argument2
    this.argument3 = argument3
  }

  override fun run() {
    when (this.taskType) {
      0 -> {
        val checker = this.argument0 as ViewVisibilityChecker
        val checkCount = checker.checkCount
        val maxChecks = this.argument2
        // argument2 is the check limit. With a limit of 3, each earlier run increments checkCount
        // (0→1→2→3) and counts the view if it is visible. Once checkCount reaches 3, the callback
        // gets true only if visibleCount is also 3, meaning every check saw the view.
        if (checkCount >= maxChecks) {
          val visibleCount = checker.visibleCount
          val onVisibilityResultCallback = this.argument1 as VisibilityCallback
          if (visibleCount.toInt() == maxChecks) onVisibilityResultCallback.onResult(true)
          else onVisibilityResultCallback.onResult(false)
        } else {
          // checkCount is stored as a Short, so it is widened for the comparison and narrowed
          // again here.
          checker.checkCount = (checkCount + 1).toShort()
          if (ViewVisibilityChecker.isViewVisible(this.argument3 as ViewGroup)) checker.visibleCount++
          checker.handler.postDelayed(checker.checkRunnable, 1000L)
        }
      }

      1 -> b0_2.b(
        this.argument0 as b0_2,
        this.argument1 as SensorEventListener,
        this.argument3 as Sensor,
        this.argument2
      )

      2 -> {
        val transportContext = this.argument1 as TransportContext
        var attemptNumber = this.argument2
        val callback = this.argument3 as Runnable
        val uploader = this.argument0 as Uploader
        val guard = uploader.f
        try {
          val eventStore = uploader.c
          // A null value here throws an NPE, which the SynchronizationException catch below does
          // not handle; the finally block still runs the callback.
          Objects.requireNonNull(
            eventStore
          )
          guard.runCriticalSection(EventStoreTask(eventStore, 10))

          val systemService = uploader.a.getSystemService("connectivity")
          val connectivityManager = systemService as ConnectivityManager
          val activeNetworkInfo =
            connectivityManager.activeNetworkInfo
          // With a connected network, the attempt is logged right away. Otherwise a SyncTask with
          // the same attempt number runs inside the critical section.
          if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            uploader.logAndUpdateState(transportContext, attemptNumber)
          } else {
            guard.runCriticalSection(
              SyncTask(uploader, transportContext, attemptNumber, 1)
            )
          }
        } catch (e: SynchronizationException) {
          val scheduler = uploader.d
          // A failed critical section is rescheduled with the next attempt number; for example,
          // attempt 2 becomes attempt 3.
          attemptNumber++
          scheduler.schedule(transportContext, attemptNumber)
        } finally {
          // Runs on success, on rescheduling and on an uncaught exception alike, so the caller is
          // always signalled.
          callback.run()
        }
      }

      3 -> z_2.g(
        this.argument0 as z_2,
        this.argument1 as AdapterErrorType,
        this.argument2,
        this.argument3 as String
      )

      else -> {
        // Reached for any taskType other than 0 to 3. argument2 is the ad size, argument1 the
        // HTML, and argument3 the string passed to loadContent.
        val adSize = this.argument2
        val htmlString = this.argument1 as String
        val htmlAdForm = this.argument0 as HtmlAdForm
        val viewTracker = htmlAdForm.viewTracker
        val mraidInfo = this.argument3 as String
        try {
          // apply runs before the assignment, so if loadContent or registerWebView throws, adView
          // is left unchanged.
          htmlAdForm.adView = MraidAdView(
            htmlAdForm.context,
            adSize,
            htmlString,
            null,
            htmlAdForm.createSettings(),
            RendererController(
              htmlAdForm,
              htmlAdForm.listener,
              htmlAdForm.adConfig,
              viewTracker
            )
          ).apply {
            loadContent(mraidInfo)
            viewTracker?.registerWebView(webView)
          }
        } catch (th: Throwable) {
          // Every Throwable is reported and then passed to the form as a failed result, so
          // construction errors do not leave run.
          CrashLogger.report(th)
          htmlAdForm.onAdViewResult(Result.failure(th))
        }
      }
    }
  }
}
