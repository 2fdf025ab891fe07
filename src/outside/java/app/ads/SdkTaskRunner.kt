/*
 * Runs one of several deferred tasks in run(), chosen by the integer task type. For that task, the
 * receiver and four argument slots are cast to the types it expects. Type 0 starts the SDK, type 1
 * performs an HTTP GET with one retry, and type 2 runs a block inside an optional trace section
 * and reports the outcome. Types 3 to 6, and any other value, forward the slots to static helpers
 * of other libraries. The secondary constructors fix the slot layout for types 1 and 7, and a slot
 * of the wrong type fails with ClassCastException only when run() executes.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import ads.callback.StartCompletionListener
import app.events.StartError
import app.futures.Completer
import app.http.FeatureFlagsRequest
import app.http.RequestCallback
import app.model.AdPayload
import app.tracing.TraceUtils
import app.work.DefaultTracer
import app.work.OperationFailure
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.sdk.AppLovinAd
import com.ysocorp.ysonetwork.YNManager
import com.ysocorp.ysonetwork.enums.YNEnumPlacementType
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

/**
 * A [Runnable] that performs one of several deferred SDK tasks, selected by [taskType].
 * The other fields carry the arguments of that task.
 */
class SdkTaskRunner(
    @JvmField val receiver: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val taskType: Int,
) : Runnable {

    /**
     * Builds a type-1 task: the url goes to first, the query parameters to second, the headers to
     * third and the callback to fourth.
     */
    constructor(request: FeatureFlagsRequest, url: String, queryParams: JSONObject?, headers: JSONObject?, extra: JSONObject?, callback: RequestCallback) : this(request, url, queryParams, headers, callback, 1)

    /**
     * Builds a type-7 task with placementId in first and the request in second, which is the order
     * the default branch reads them back in.
     */
    constructor(manager: YNManager, request: YNManager.YNRequest, activity: Activity, placementType: YNEnumPlacementType, placementId: String) : this(manager, placementId, request, activity, placementType, 7)

    override fun run() {
        when (taskType) {
            0 -> {
                // Starts the SDK and registers the start listener.
                val starter = receiver as SdkStarter
                val appId = first as String
                val appSignature = second as String
                val onStarted = third as StartCompletionListener
                // A null startError means start normally, while a non-null one is reported as a
                // failure instead of starting.
                val startError = fourth as StartError?
                try {
                    // Waits 100 ms before starting identity. Any Exception from the identity start
                    // is only logged, and startup continues.
                    Thread.sleep(100L)
                    starter.identity.start()
                } catch (t: Exception) {
                    Logger.debug("startIdentity error $t")
                }
                ContextProvider.attach(starter.context)
                val initializer = starter.initializer
                // Callers that also lock the initializer cannot interleave the in-progress check
                // and the isStarting update.
                synchronized(initializer) {
                    try {
                        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                        // Wraps the current default uncaught-exception handler in a
                        // ChainedExceptionHandler and installs the result as the new default.
                        Thread.setDefaultUncaughtExceptionHandler(ChainedExceptionHandler(defaultHandler, 0))
                        // The listener is registered before the in-progress check, so a caller
                        // that arrives during startup is still added to startListeners.
                        initializer.startListeners.add(AtomicReference(onStarted))
                        if (initializer.isStarting) {
                            Logger.info("Initialization already in progress")
                        } else {
                            if (startError != null) {
                                initializer.notifyFailure(startError)
                            } else {
                                Logger.debug("Current session count: ${initializer.sessionCounter.count}")
                                // A count of 2 sets isFirstSession to false, while a count of 0 or
                                // 1 leaves it unchanged.
                                if (initializer.sessionCounter.count > 1) initializer.isFirstSession = false
                                initializer.isStarting = true
                                // If the SDK is already started, listeners are notified with no
                                // error and a refresh runs instead of a new start with the app id
                                // and signature.
                                if (initializer.isStarted) {
                                    initializer.notifyStarted(null)
                                    initializer.isStarted = true
                                    initializer.refresh()
                                } else {
                                    initializer.start(appId, appSignature)
                                }
                                // The COPPA warning is logged only when the privacy store has no
                                // coppa entry and the SDK is not marked started.
                                if (initializer.privacyStore.find("coppa") == null && !initializer.isStarted) {
                                    Logger.warning("COPPA is not set. If this app is child directed, please use ´addDataUseConsent(android.content.Context, com.chartboost.sdk.Privacy.model.COPPA)´ to set the correct value.")
                                }
                            }
                        }
                    } catch (th: Exception) {
                        // Any Exception inside the lock is logged and reported as an internal
                        // StartError reason that carries its message.
                        Logger.error("Cannot initialize Chartboost sdk due to internal error", th)
                        initializer.notifyFailure(StartError.Reason.Internal("Internal SDK error: ${th.message}", th))
                    }
                }
            }
            1 -> {
                // GET request with query parameters and headers; a failed first attempt is retried once after a delay.
                val callback = fourth as RequestCallback
                val request = receiver as FeatureFlagsRequest
                val builder = StringBuilder().append(first as String)
                val params = second as JSONObject?
                val noParams = !(params != null && params.length() != 0 && params.toString() != "{}")
                var query = ""
                if (!noParams) {
                    val prefix = StringBuilder("?")
                    val pairs = StringBuilder()
                    val joined: String
                    if (params != null && params.length() != 0 && params.toString() != "{}") {
                        val keyValues: ArrayList<String> = ArrayList()
                        for (key in params.keys()) {
                            val value = params.opt(key)
                            // Double quotes are stripped from each value's text before it is
                            // URL-encoded as UTF-8, and keys are appended unencoded.
                            val valStr = value?.toString()?.replace("\"", "") ?: ""
                            // Each pair ends with &, so {a:1, b:"x y"} gives a=1&b=x+y&.
                            keyValues.add("$key=${URLEncoder.encode(valStr, "UTF-8")}&")
                        }
                        for (keyValue in keyValues) pairs.append(keyValue)
                        val endPtr = pairs.length
                        // Cutting the final character removes the trailing &, giving a=1&b=x+y.
                        joined = if (endPtr > 1) pairs.substring(0, endPtr - 1) else pairs.toString()
                    } else {
                        joined = pairs.toString()
                    }
                    // The query starts with ?, so the request goes to url?a=1&b=x+y.
                    query = prefix.append(joined).toString()
                }
                val url: String = builder.append(query).toString()
                // Attempt 0 is the first try and attempt 1 is the last, so at most two requests
                // are made.
                var attempt: Int = 0
                var isRetry = false
                while (true) {
                    val isLastAttempt = attempt == 1
                    // Only the retry waits retryDelayMs first. If the wait is interrupted, the
                    // interrupt flag is restored and the request still goes ahead.
                    if (isRetry) {
                        try { Thread.sleep(request.retryDelayMs) } catch (e: InterruptedException) {
                            Thread.currentThread().interrupt()
                        }
                    }
                    try {
                        val requestURL: URL = URL(url)
                        // An https URL yields an HttpsURLConnection. For any other scheme that
                        // does not give an HttpURLConnection, the cast throws and counts as a
                        // failed attempt.
                        val isHttps: Boolean = requestURL.protocol == "https"
                        val timeout = request.timeoutMs
                        val headers = third as JSONObject?
                        val connection: HttpURLConnection =
                            if (isHttps) requestURL.openConnection() as HttpsURLConnection
                            else requestURL.openConnection() as HttpURLConnection
                        // The same timeoutMs limits both connecting and reading.
                        connection.setReadTimeout(timeout)
                        connection.setConnectTimeout(timeout)
                        connection.setUseCaches(false)
                        connection.setDoInput(true)
                        connection.setRequestMethod("GET")
                        if (headers != null) {
                            for (header in headers.keys()) {
                                // Each header key is set with its value rendered as a string by
                                // optString.
                                connection.setRequestProperty(header, headers.optString(header))
                            }
                        }
                        connection.connect()
                        val responseCode = connection.getResponseCode()
                        // Codes of 400 and above read the error stream, so an error body is still
                        // consumed.
                        val responseReader: InputStreamReader =
                            if (responseCode >= 400) InputStreamReader(connection.getErrorStream())
                            else InputStreamReader(connection.getInputStream())
                        val output = StringBuilder()
                        try {
                            for (lineString in BufferedReader(responseReader).lineSequence()) {
                                output.append(lineString)
                            }
                        } finally {
                            responseReader.close()
                            connection.disconnect()
                        }
                        // A code below 400 succeeds at once with the body text, with its lines
                        // joined without separators.
                        if (responseCode < 400) {
                            FeatureFlagsRequest.notifyResult(callback, responseCode, output.toString(), true)
                            return
                        }
                        // A code of 400 or above on the first attempt falls through to a retry. On
                        // the last attempt it is reported as a failure with no body.
                        if (isLastAttempt) {
                            FeatureFlagsRequest.notifyResult(callback, responseCode, null, false)
                            return
                        }
                    } catch (th: Exception) {
                        // An exception leads to a retry on the first attempt. On the last attempt
                        // it is reported with status 0 and no body.
                        if (isLastAttempt) {
                            FeatureFlagsRequest.notifyResult(callback, 0, null, false)
                            return
                        }
                    }
                    // Moves to attempt 1 and marks the next pass as a retry. Every outcome of
                    // attempt 1 returns before this point.
                    if (++attempt > 1) return
                    isRetry = true
                }
            }
            2 -> {
                // Runs the operation block and reports its state, inside a trace section when tracing is on.
                val label: String = first as String
                val block = second as () -> Any?
                val liveData = third as androidx.lifecycle.P_2
                val completer = fourth as Completer
                // Tracing is checked once, so beginSection and endSection stay paired even if
                // tracing changes while the block runs.
                val tracing: Boolean = TraceUtils.isEnabled()
                try {
                    if (tracing) {
                        Trace.beginSection(TraceUtils.truncatedLabel(label))
                    }
                    try {
                        // The block's return value is ignored. On a normal return, the SUCCESS
                        // state is posted to liveData and set on the completer.
                        block()
                        val success = DefaultTracer.SUCCESS
                        liveData.h(success)
                        completer.set(success)
                    } catch (failure: Throwable) {
                        liveData.h(OperationFailure(failure))
                        completer.setException(failure)
                    }
                } finally {
                    // Ending the section in finally closes it even if reporting the outcome
                    // throws.
                    if (tracing) Trace.endSection()
                }
            }
            // This branch and the ones after it only cast the slots and pass them on to another
            // library's static method.
            3 -> com.applovin.impl.h2_2.b(
                receiver as com.applovin.impl.h2_2,
                first as androidx.lifecycle.v_2,
                second as AppLovinAd,
                third as ViewGroup,
                fourth as Context
            )
            4 -> MediationServiceImpl.e(
                receiver as MediationServiceImpl,
                first as com.applovin.impl.t2_2,
                second as com.applovin.impl.mediation.g_2,
                third as Activity,
                fourth as com.applovin.impl.mediation.ads.a_2.a_3
            )
            5 -> com.applovin.impl.z0_2.e(
                receiver as com.applovin.impl.z0_2,
                first as View,
                second as FrameLayout,
                third as ViewTreeObserver,
                fourth as com.applovin.impl.U0_2
            )
            // Every type not matched above, including 7, takes the default branch, which passes
            // first as the last argument to YNManager.b.
            6 -> com.vungle.ads.internal.load.g_2.a(
                receiver as com.vungle.ads.internal.load.f_2,
                first as AdPayload,
                second as com.vungle.ads.internal.util.m_2,
                third as com.vungle.ads.internal.downloader.k_2,
                fourth as com.vungle.ads.internal.executor.e_2
            )
            else -> YNManager.b(
                receiver as YNManager,
                second as YNManager.YNRequest,
                third as Activity,
                fourth as YNEnumPlacementType,
                first as String
            )
        }
    }
}
