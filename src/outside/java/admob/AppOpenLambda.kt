/*
 * Routes many unrelated callbacks through one class: each interface method casts the target, the
 * payload and the incoming argument to the types its branch expects, then forwards or records the
 * call. The largest path, the EventFlags overload of invoke, takes a batch of player events and
 * updates playback-metrics sessions, then turns the pending error, DRM type, track format changes,
 * network type and player state into events run on the listener's executor. The kind-14 branch of
 * the single-argument invoke stores pending track formats that this batch method later reports.
 * Other methods forward ad revenue, report mediation SDK initialisation, handle HTTP responses,
 * run uploader persistence work, and bridge a future completer to an executor. Not every method
 * reads kind, and a kind, target and payload that do not match the callback invoked fail at the
 * first cast.
 */
package admob

import adunits.LocationAd
import android.content.Context
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.PlaybackMetrics
import android.os.SystemClock
import android.system.ErrnoException
import android.system.OsConstants
import android.util.SparseArray
import audio.AudioInitException
import audio.AudioWriteException
import banner.AdContainer
import banner.BannerContainer
import bidding.RequestTracker
import codec.DecoderException
import codec.DecoderInitException
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import concurrent.CancelFlagListener
import concurrent.CompleterForwarder
import concurrent.DirectExecutor
import config.ConfigHolder
import config.RemoteConfig
import datasource.BadResponseCodeException
import datasource.ConnectionException
import datasource.ContentTypeException
import datasource.FileSourceException
import datasource.HttpSourceException
import drm.DrmKeysException
import drm.DrmSchemeException
import drm.DrmSessionError
import events.ImpressionEvent
import functions.Action
import functions.Consumer
import futures.FutureCompleter
import futures.FutureResolver
import fyber.FyberAdapter
import gam.GamBanner
import gam.GamInterstitial
import gam.GamRevenue
import gam.GamRewarded
import handlers.ResultHandler
import holders.TypedHolder
import io.bidmachine.media3.common.DrmInitData
import io.bidmachine.media3.common.b_2
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Objects
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import listeners.AdCallback
import loaders.LoadRequest
import media.DrmUuids
import media.ErrorCodePair
import media.EventFlags
import media.ParsingException
import media.TrackGroupInfo
import mediation.InitResult
import metrics.AnalyticsCollector
import metrics.AnalyticsObserver
import metrics.EventTime
import metrics.MetricsListener
import metrics.MetricsTask
import metrics.Session
import network.ResponseListener
import org.json.JSONException
import org.json.JSONObject
import platform.MetricsEvents
import player.PlaybackFailure
import player.PlayerImpl
import reporting.EventReporter
import revenue.RevenueMapper
import source.MediaLoadData
import tasks.IndexedTask
import tracking.AdController
import tracking.ImpressionController
import tracking.Logger
import tracking.Task
import tracking.VisibilityCheck
import tracking.VisibilityTracker
import util.EventsFinishedListener
import util.ListenerEvent
import util.MediaUtil
import util.NetworkTypeObserver

/**
 * Shared implementation of several callback interfaces; [kind] selects the behaviour each callback runs.
 */
class AppOpenLambda(val kind: Int, val target: Any?, val payload: Any?) : OnPaidEventListener, ResponseListener, Task,
    AppLovinSdk.SdkInitializationListener, EventsFinishedListener<Any>, ListenerEvent<Any>,
    OnFyberMarketplaceInitializedListener, FutureResolver<Any>, SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any>, ListenerSet.IterationFinishedEvent<Any> {

    /**
     * Runs once per listener after a batch of player events. Target must be the
     * AnalyticsCollector, payload the PlayerImpl and listener a MetricsListener. The steps go in
     * this order: update sessions per flag, then timeline and DRM, the pending error, removed and
     * pending track formats, network type and player state. Finishing all sessions for flag 1028
     * comes last.
     */
    override fun invoke(listener: Any, eventFlags: EventFlags) {
        val collector = target as AnalyticsCollector
        val player = payload as PlayerImpl
        val observer = listener as AnalyticsObserver
        val eventTimes = collector.eventTimes
        // Copies the event time of every set flag out of the collector. If the collector has no
        // time for a set flag, the cast to the non-null EventTime type throws.
        val eventTimesByFlag = SparseArray<EventTime>(eventFlags.flags.size())
        for (i in 0 until eventFlags.flags.size()) {
            val flag = eventFlags.flagAt(i)
            val eventTime = eventTimes.get(flag) as EventTime
            eventTimesByFlag.append(flag, eventTime)
        }
        val metrics = observer as MetricsListener
        // An empty batch returns here, so no session, error, format, network or state work runs
        // for it.
        if (eventFlags.flags.size() == 0) {
            return
        }
        for (i in 0 until eventFlags.flags.size()) {
            val flag = eventFlags.flagAt(i)
            val eventTime = eventTimesByFlag.get(flag) as EventTime
            // Flag 0 swaps in the new timeline under the session manager's lock, so the sweep and
            // updateSessions see one consistent timeline.
            if (flag == 0) {
                val manager = metrics.sessionManager
                synchronized(manager) {
                    // Asserts the session listener is set before any session is touched. A missing
                    // listener throws here rather than partway through the sweep.
                    manager.listener!!
                    val previousTimeline = manager.currentTimeline
                    manager.currentTimeline = eventTime.timeline
                    // Iterating with an explicit iterator lets sessions be removed mid-loop
                    // without a ConcurrentModificationException.
                    val iterator = manager.sessions.values.iterator()
                    while (iterator.hasNext()) {
                        val session = iterator.next() as Session
                        // A session survives only if it resolves into the new timeline and has not
                        // finished at this event time. Every other session is dropped.
                        if (session.resolveTimeline(previousTimeline, manager.currentTimeline) &&
                            !session.isFinishedAt(eventTime)
                        ) {
                            continue
                        }
                        iterator.remove()
                        // Only created sessions are reported as finished. If the dropped session
                        // was the current one, it is cleared first, so the listener never sees a
                        // finished current session.
                        if (session.created) {
                            if (session.id == manager.currentSessionId) {
                                manager.clearCurrentSession(session)
                            }
                            manager.listener.onSessionFinished(eventTime, session.id)
                        }
                    }
                    manager.updateSessions(eventTime)
                }
            } else if (flag == 11) {
                // Flag 11 passes the discontinuity reason stored on the listener. Every other
                // nonzero flag gets the plain per-event update.
                metrics.sessionManager.updateAfterDiscontinuity(eventTime, metrics.discontinuityReason)
            } else {
                metrics.sessionManager.updateForEvent(eventTime)
            }
        }
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Timeline metrics are updated only when a metrics builder exists. Otherwise the timeline
        // change is seen only by the session sweep above.
        if (eventFlags.flags.get(0)) {
            val eventTime = eventTimesByFlag.get(0) as EventTime
            if (metrics.metricsBuilder != null) {
                metrics.updateTimeline(eventTime.timeline, eventTime.mediaPeriodId)
            }
        }
        if (eventFlags.flags.get(2) && metrics.metricsBuilder != null) {
            // First DRM data of any selected track decides the reported DRM type.
            val iterator = player.currentTracks().groups.iterator()
            var drmInitData: DrmInitData? = null
            // The labelled break leaves both loops at the first selected track whose DRM data is
            // non-null. If there is none, no DRM type is set.
            search@ while (iterator.hasNext()) {
                val group = iterator.next() as TrackGroupInfo
                for (i in 0 until group.length) {
                    if (group.trackSelected[i]) {
                        drmInitData = group.trackGroup.formats[i].r
                        if (drmInitData != null) {
                            break@search
                        }
                    }
                }
            }
            if (drmInitData != null) {
                val builder = metrics.metricsBuilder as PlaybackMetrics.Builder
                // Scans the entries in index order from 0 up to the bound drmInitData.d and stops
                // at the first Widevine (3), PlayReady (2) or ClearKey (6) UUID. Other UUIDs are
                // skipped, and 1 is used when none matches. Example: entries [other, PlayReady,
                // Widevine] skip index 0 and pick 2 at index 1, so Widevine is never reached.
                var i = 0
                while (true) {
                    val drmType: Int
                    if (i < drmInitData.d) {
                        val uuid: UUID = drmInitData.a[i].b
                        if (uuid == DrmUuids.WIDEVINE) {
                            drmType = 3
                        } else if (uuid == DrmUuids.PLAYREADY) {
                            drmType = 2
                        } else {
                            if (uuid != DrmUuids.CLEARKEY) {
                                i++
                                continue
                            }
                            drmType = 6
                        }
                    } else {
                        drmType = 1
                    }
                    com.google.android.gms.internal.ads.k_2.p(builder, drmType)
                    break
                }
            }
        }
        // Counts batches that contain flag 1011.
        if (eventFlags.flags.get(1011)) {
            metrics.flaggedEventCount++
        }
        val pendingError = metrics.pendingError
        if (pendingError != null) {
            // Translate the pending playback error into metrics error and sub-error codes.
            val endedFlag = if (metrics.playerState == 4) 1 else 0
            val errorCode = pendingError.errorCode
            val errorInfo: ErrorCodePair
            // Error code 1001 maps straight to (20, 0) without reading the cause. Every other code
            // needs a non-null cause, or the assertion on the next line throws.
            if (errorCode == 1001) {
                errorInfo = ErrorCodePair(20, 0, 3)
            } else {
                val formatSupport: Int
                val isRendererError: Int
                // Only a PlaybackFailure can flag a renderer error. For any other exception both
                // values stay 0, so the three format-support branches below never match.
                if (pendingError is PlaybackFailure) {
                    isRendererError = if (pendingError.type == 1) 1 else 0
                    formatSupport = pendingError.rendererFormatSupport
                } else {
                    formatSupport = 0
                    isRendererError = 0
                }
                val cause = pendingError.cause!!
                if (cause is IOException) {
                    // Checked before the other IOException types, so a bad response code always
                    // wins and carries the HTTP status as the sub-code. Example: 404 gives (5,
                    // 404).
                    if (cause is BadResponseCodeException) {
                        errorInfo = ErrorCodePair(5, cause.responseCode, 3)
                    } else if (cause !is ContentTypeException && cause !is ParsingException) {
                        val isHttpError = cause is HttpSourceException
                        // IOExceptions that are neither HTTP nor connection errors: error code
                        // 1002 gives 21, DRM session errors and file errors get their own codes,
                        // and the rest give 9.
                        if (!isHttpError && cause !is ConnectionException) {
                            if (errorCode == 1002) {
                                errorInfo = ErrorCodePair(21, 0, 3)
                            } else if (cause is DrmSessionError) {
                                val drmCause = cause.cause!!
                                if (drmCause is MediaDrm.MediaDrmStateException) {
                                    // The sub-code comes from the DRM diagnostic string. Its
                                    // category picks the main code: 6002→24, 6003→28, 6004→25,
                                    // 6005→26, anything else 27.
                                    val diagnosticCode = MediaUtil.errorCodeFromDiagnostics(drmCause.diagnosticInfo)
                                    val code = when (MediaUtil.drmErrorCategory(diagnosticCode)) {
                                        6002 -> 24
                                        6003 -> 28
                                        6004 -> 25
                                        6005 -> 26
                                        else -> 27
                                    }
                                    errorInfo = ErrorCodePair(code, diagnosticCode, 3)
                                } else if (MediaUtil.SDK_INT >= 23 && drmCause is MediaDrmResetException) {
                                    errorInfo = ErrorCodePair(27, 0, 3)
                                } else if (drmCause is NotProvisionedException) {
                                    errorInfo = ErrorCodePair(24, 0, 3)
                                } else if (drmCause is DeniedByServerException) {
                                    errorInfo = ErrorCodePair(29, 0, 3)
                                } else if (drmCause is DrmSchemeException) {
                                    errorInfo = ErrorCodePair(23, 0, 3)
                                } else if (drmCause is DrmKeysException) {
                                    errorInfo = ErrorCodePair(28, 0, 3)
                                } else {
                                    errorInfo = ErrorCodePair(30, 0, 3)
                                }
                            } else if (cause is FileSourceException && cause.cause is FileNotFoundException) {
                                val fileCause = cause.cause!!
                                val errnoCause = fileCause.cause
                                // Looks two causes deep for an ErrnoException. EACCES gives 32,
                                // and any other missing-file cause gives 31.
                                if (errnoCause is ErrnoException && errnoCause.errno == OsConstants.EACCES) {
                                    errorInfo = ErrorCodePair(32, 0, 3)
                                } else {
                                    errorInfo = ErrorCodePair(31, 0, 3)
                                }
                            } else {
                                errorInfo = ErrorCodePair(9, 0, 3)
                            }
                        } else if (NetworkTypeObserver.getInstance(metrics.context).currentNetworkType() == 1) {
                            errorInfo = ErrorCodePair(3, 0, 3)
                        } else {
                            // Here the nested cause decides: unknown host 6, socket timeout 7, an
                            // HTTP source error of type 1 gives 4, and anything else 8. Because &&
                            // short-circuits, the cast to HttpSourceException runs only when
                            // isHttpError is true.
                            val networkCause = cause.cause
                            if (networkCause is UnknownHostException) {
                                errorInfo = ErrorCodePair(6, 0, 3)
                            } else if (networkCause is SocketTimeoutException) {
                                errorInfo = ErrorCodePair(7, 0, 3)
                            } else if (isHttpError && (cause as HttpSourceException).type == 1) {
                                errorInfo = ErrorCodePair(4, 0, 3)
                            } else {
                                errorInfo = ErrorCodePair(8, 0, 3)
                            }
                        }
                    } else {
                        // Content-type and parsing failures give 10 if the player state was 4,
                        // otherwise 11.
                        errorInfo = ErrorCodePair(if (endedFlag != 0) 10 else 11, 0, 3)
                    }
                } else {
                    // Non-IO causes: renderer errors are classified by format support first (0 or
                    // 1→35, 3→15, 2→23). A renderer error with any other support value falls
                    // through to the cause type checks.
                    if (isRendererError != 0 && (formatSupport == 0 || formatSupport == 1)) {
                        errorInfo = ErrorCodePair(35, 0, 3)
                    } else if (isRendererError != 0 && formatSupport == 3) {
                        errorInfo = ErrorCodePair(15, 0, 3)
                    } else if (isRendererError != 0 && formatSupport == 2) {
                        errorInfo = ErrorCodePair(23, 0, 3)
                    } else if (cause is DecoderInitException) {
                        val diagnosticCode = MediaUtil.errorCodeFromDiagnostics(cause.diagnosticInfo)
                        errorInfo = ErrorCodePair(13, diagnosticCode, 3)
                    } else if (cause is DecoderException) {
                        errorInfo = ErrorCodePair(14, cause.errorCode, 3)
                    } else if (cause is OutOfMemoryError) {
                        errorInfo = ErrorCodePair(14, 0, 3)
                    } else if (cause is AudioInitException) {
                        errorInfo = ErrorCodePair(17, cause.errorCode, 3)
                    } else if (cause is AudioWriteException) {
                        errorInfo = ErrorCodePair(18, cause.errorCode, 3)
                    } else if (cause is MediaCodec.CryptoException) {
                        val cryptoCode = cause.errorCode
                        // Same category table as the DRM state case, keyed on the crypto error
                        // code, which also becomes the sub-code.
                        val code = when (MediaUtil.drmErrorCategory(cryptoCode)) {
                            6002 -> 24
                            6003 -> 28
                            6004 -> 25
                            6005 -> 26
                            else -> 27
                        }
                        errorInfo = ErrorCodePair(code, cryptoCode, 3)
                    } else {
                        errorInfo = ErrorCodePair(22, 0, 3)
                    }
                }
            }
            // Elapsed time is measured from metrics.startTimeMs using the same elapsedRealtime
            // reading as every other event in this batch.
            val event = MetricsEvents.errorEventBuilder()
                .setTimeSinceCreatedMillis(elapsedRealtime - metrics.startTimeMs)
                .setErrorCode(errorInfo.errorCode)
                .setSubErrorCode(errorInfo.subErrorCode)
                .setException(pendingError)
                .build()
            val task = MetricsTask(0, metrics, event)
            metrics.executor.execute(task)
            // Clearing pendingError means a later batch does not report the same error again.
            metrics.hasChanges = true
            metrics.pendingError = null
        }
        // 10 is kept only when the player is in state 2 with playWhenReady set and a nonzero
        // suppression reason, since every other branch below assigns a state.
        var state = 10
        if (eventFlags.flags.get(2)) {
            val tracks = player.currentTracks()
            val hasVideo = tracks.isTypeSelected(2)
            val hasAudio = tracks.isTypeSelected(1)
            val hasText = tracks.isTypeSelected(3)
            // Removed track types are cleared and reported with a null format. If none of video,
            // audio or text is selected, the stored formats are left as they are.
            if (hasVideo || hasAudio || hasText) {
                if (!hasVideo && !Objects.equals(metrics.videoFormat, null)) {
                    val reason = if (metrics.videoFormat == null) 1 else 0
                    metrics.videoFormat = null
                    metrics.reportTrackChange(1, elapsedRealtime, null, reason)
                }
                if (!hasAudio && !Objects.equals(metrics.audioFormat, null)) {
                    val reason = if (metrics.audioFormat == null) 1 else 0
                    metrics.audioFormat = null
                    metrics.reportTrackChange(0, elapsedRealtime, null, reason)
                }
                if (!hasText && !Objects.equals(metrics.textFormat, null)) {
                    val reason = if (metrics.textFormat == null) 1 else 0
                    metrics.textFormat = null
                    metrics.reportTrackChange(2, elapsedRealtime, null, reason)
                }
            }
        }
        // Pending formats are written by the kind-14 branch of the single-argument invoke. A video
        // format whose v is -1 stays pending for a later batch.
        if (metrics.canReport(metrics.pendingVideoFormat)) {
            val pending = metrics.pendingVideoFormat!!
            val format = pending.item as b_2
            if (format.v != -1) {
                val reason = pending.code
                if (!Objects.equals(metrics.videoFormat, format)) {
                    // The first format with reason 0 is reported with reason 1, and later changes
                    // keep their own reason. Example: no previous format and reason 0 gives 1; a
                    // previous format and reason 0 gives 0.
                    val changeReason = if (metrics.videoFormat == null && reason == 0) 1 else reason
                    metrics.videoFormat = format
                    metrics.reportTrackChange(1, elapsedRealtime, format, changeReason)
                }
                // The pending entry is consumed even when it equals the current format. An
                // unchanged format therefore produces no event but is not retried.
                metrics.pendingVideoFormat = null
            }
        }
        // Audio and text follow the video rule without the -1 check.
        if (metrics.canReport(metrics.pendingAudioFormat)) {
            val pending = metrics.pendingAudioFormat!!
            val format = pending.item as b_2
            val reason = pending.code
            if (!Objects.equals(metrics.audioFormat, format)) {
                val changeReason = if (metrics.audioFormat == null && reason == 0) 1 else reason
                metrics.audioFormat = format
                metrics.reportTrackChange(0, elapsedRealtime, format, changeReason)
            }
            metrics.pendingAudioFormat = null
        }
        if (metrics.canReport(metrics.pendingTextFormat)) {
            val pending = metrics.pendingTextFormat!!
            val format = pending.item as b_2
            val reason = pending.code
            if (!Objects.equals(metrics.textFormat, format)) {
                val changeReason = if (metrics.textFormat == null && reason == 0) 1 else reason
                metrics.textFormat = format
                metrics.reportTrackChange(2, elapsedRealtime, format, changeReason)
            }
            metrics.pendingTextFormat = null
        }
        // Maps the observed network type onto the PlaybackMetrics network type constants.
        val networkType = when (NetworkTypeObserver.getInstance(metrics.context).currentNetworkType()) {
            0 -> 0
            1 -> 9
            2 -> 2
            3 -> 4
            4 -> 5
            5 -> 6
            7 -> 3
            9 -> 8
            10 -> 7
            else -> 1
        }
        // A network event is emitted only on change, so repeated batches on the same network
        // produce one event.
        if (networkType != metrics.networkType) {
            metrics.networkType = networkType
            val event = MetricsEvents.networkEventBuilder()
                .setNetworkType(networkType)
                .setTimeSinceCreatedMillis(elapsedRealtime - metrics.startTimeMs)
                .build()
            val task = IndexedTask(26, metrics, event)
            metrics.executor.execute(task)
        }
        // Any playback state other than 2 ends a seek in progress.
        if (player.playbackState() != 2) {
            metrics.seekInProgress = false
        }
        player.verifyThread()
        // The error flag is cleared as soon as the player has no error. It is set only by a batch
        // containing flag 10, so an error without that flag keeps the previous value.
        if (player.playbackInfo.error == null) {
            metrics.errorActive = false
        } else if (eventFlags.flags.get(10)) {
            metrics.errorActive = true
        }
        val playbackState = player.playbackState()
        // Priority order: seek 5, error 13, playback state 4 gives 11, then the state-2 branch.
        // For other states except 3, state 1 gives 12 unless the current state is 0. State 3 gives
        // 4 when paused, 3 when playing, and 9 when suppressed. Example: state 2, current state 3,
        // playing and unsuppressed gives 6; with current state 0 it gives 2.
        if (metrics.seekInProgress) {
            state = 5
        } else if (metrics.errorActive) {
            state = 13
        } else if (playbackState == 4) {
            state = 11
        } else if (playbackState == 2) {
            val current = metrics.currentState
            if (current != 0 && current != 2 && current != 12) {
                if (!player.playWhenReady()) {
                    state = 7
                } else {
                    player.verifyThread()
                    if (player.playbackInfo.suppressionReason == 0) {
                        state = 6
                    }
                }
            } else {
                state = 2
            }
        } else if (playbackState != 3) {
            state = if (playbackState == 1 && metrics.currentState != 0) 12 else metrics.currentState
        } else if (!player.playWhenReady()) {
            state = 4
        } else {
            player.verifyThread()
            state = if (player.playbackInfo.suppressionReason != 0) 9 else 3
        }
        // A state event is sent, and hasChanges set, only when the computed state differs from the
        // stored one.
        if (metrics.currentState != state) {
            metrics.currentState = state
            metrics.hasChanges = true
            val event = MetricsEvents.stateEventBuilder()
                .setState(metrics.currentState)
                .setTimeSinceCreatedMillis(elapsedRealtime - metrics.startTimeMs)
                .build()
            val task = IndexedTask(29, metrics, event)
            metrics.executor.execute(task)
        }
        // Ends every session at flag 1028's event time, after all other work in the batch.
        if (eventFlags.flags.get(1028)) {
            val manager = metrics.sessionManager
            val eventTime = eventTimesByFlag.get(1028) as EventTime
            manager.finishAllSessions(eventTime)
        }
    }

    /**
     * Kind 8 reports an impression for an ImpressionController. Every other kind handles a
     * successful VisibilityTracker check.
     */
    override fun run() {
        when (kind) {
            8 -> {
                val controller: AdController = target as ImpressionController
                val callback = controller.callback as AdCallback
                val adUnit = controller.adUnit
                // The callback is notified before the store is asked to track. If the store has no
                // current ad, only an error naming the location is logged.
                callback.onImpressionRecorded(ImpressionEvent(adUnit))
                val currentAd = controller.adStore().currentAd()
                if (currentAd != null) {
                    controller.adStore().trackImpression(currentAd)
                } else {
                    Logger.error("Cannot track impression: currentAd is null for location " + (adUnit as LocationAd).location)
                }
            }
            else -> {
                val tracker = target as VisibilityTracker
                val sd = payload as VisibilityCheck
                Logger.debug("Visibility check success!")
                // Stops the check before reading its impression state. The tracker is told only
                // when the ad is shown but not yet tracked.
                sd.stop()
                val impressionState = sd.impressionState
                if (impressionState.isShown() && !impressionState.isTracked()) {
                    tracker.onVisibilityConfirmed(sd.ad.request.location)
                }
            }
        }
    }

    /**
     * Kinds 0–3 forward revenue to the listener of the matching ad type, mapped together with that
     * ad's response info; a null listener drops it. Kinds 5 and 6 store revenue on the ad info,
     * and any other kind is treated as GamRewarded.
     */
    override fun onPaidEvent(adValue: AdValue) {
        when (kind) {
            0 -> {
                (target as AdMobBanner).listener?.onRevenue(
                    RevenueMapper.toRevenue(
                        adValue,
                        (payload as AdView).responseInfo
                    )
                )
            }
            1 -> {
                (target as AdMobInterstitial).listener?.onRevenue(
                    RevenueMapper.toRevenue(
                        adValue,
                        (payload as InterstitialAd).responseInfo
                    )
                )
            }
            2 -> {
                (target as AdMobRewarded).listener?.onRevenue(
                    RevenueMapper.toRevenue(
                        adValue,
                        (payload as RewardedAd).responseInfo
                    )
                )
            }
            3 -> {
                (target as AdMobAppOpen).listener?.onRevenue(
                    RevenueMapper.toRevenue(
                        adValue,
                        (payload as AppOpenAd).responseInfo
                    )
                )
            }
            5 -> {
                (target as GamBanner).adInfo?.revenue =
                    GamRevenue.fromAdValue(adValue, (payload as AdView).responseInfo)
            }
            6 -> {
                (target as GamInterstitial).adInfo?.revenue =
                    GamRevenue.fromAdValue(adValue, (payload as InterstitialAd).responseInfo)
            }
            else -> {
                (target as GamRewarded).adInfo?.revenue =
                    GamRevenue.fromAdValue(adValue, (payload as RewardedAd).responseInfo)
            }
        }
    }

    /**
     * Only the SUCCESSFULLY status counts as initialised. The adapter flag is set before the
     * handler runs, so the handler sees the updated isInitialized.
     */
    override fun onFyberMarketplaceInitialized(fyberInitStatus: OnFyberMarketplaceInitializedListener.FyberInitStatus) {
        val initialized = fyberInitStatus == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY

        val marketplaceProvider = target as FyberAdapter
        marketplaceProvider.isInitialized = initialized

        val result = if (initialized) InitResult.Success() else InitResult.Failure()

        (payload as ResultHandler).invoke(result)
    }

    /**
     * Kind 4 fills a ConfigHolder, kind 10 completes a RequestTracker, and any other kind reports
     * for a LoadRequest.
     */
    override fun onResponse(statusCode: Int, body: String?, flag: Boolean) {
        when (kind) {
            4 -> {
                val holder = payload as ConfigHolder
                if (statusCode != 200) {
                    IOException("Response StatusCode: $statusCode").message
                }
                // The status code does not change which path runs. A null body installs a default
                // RemoteConfig, while malformed JSON leaves holder.config unchanged.
                if (body != null) {
                    try {
                        holder.config = RemoteConfig.fromJson(JSONObject(body))
                    } catch (e: JSONException) {
                        e.message
                    }
                } else {
                    holder.config = RemoteConfig()
                }
            }
            10 -> {
                val tracker = target as RequestTracker
                // Only an unfinished tracker stops its timer, completes and reports the payload.
                if (!tracker.finished) {
                    tracker.stopTimer()
                    tracker.complete()
                    EventReporter.report(payload as JSONObject)
                }
            }
            else -> {
                val request = target as LoadRequest
                try {
                    ((request.ad as AdContainer) as BannerContainer).adUnitId
                } catch (e: Exception) {
                }
                // Reports the JSON payload whether or not reading the banner ad unit id above
                // throws.
                EventReporter.report(payload as JSONObject)
            }
        }
    }

    /**
     * Runs inside the uploader's synchronisation guard and returns null because neither branch has
     * a result. Kind 18 records the payload events as succeeded.
     */
    override fun execute(): Any? {
        when (kind) {
            18 -> {
                val uploader2 = target as Uploader
                uploader2.c.recordSuccess(payload as Iterable<PersistedEvent>)
                return null
            }
            else -> {
                val uploader = target as Uploader
                val map = payload as HashMap<*, *>
                // Each map entry is one log source: the String key names the source and the Int
                // value is the dropped count, widened to Long.
                for (entry in map.entries) {
                    uploader.i.recordLogEventDropped(
                        (entry.value as Int).toLong(),
                        LogEventDropped.Reason.INVALID_PAYLOD,
                        entry.key as String
                    )
                }
                return null
            }
        }
    }

    /**
     * The same AtomicBoolean goes to both the cancel listener and the forwarder, which is the only
     * state they share.
     */
    override fun attachCompleter(completer: FutureCompleter<Any>): Any? {
        val completed = AtomicBoolean(false)
        val cancelListener = CancelFlagListener(completed, 1)

        val future = completer.cancellationFuture
        if (future != null) {
            // The direct executor runs the cancel listener on whichever thread completes the
            // cancellation future. If there is no such future, no listener is registered.
            future.addListener(cancelListener, DirectExecutor.INSTANCE)
        }

        // Runs the payload Action through the forwarder on the target Executor and returns Unit as
        // the result object.
        val task = CompleterForwarder(completed, completer, payload as Action, 1)
        (target as Executor).execute(task)
        return Unit
    }

    /**
     * Wraps the flag set and the collector's value e into Events and hands them to the listener
     * together with the payload player.
     */
    override fun invoke(listener: Any, flags: FlagSet) {
        val cL = listener as AnalyticsListener
        val dac = target as DefaultAnalyticsCollector
        val events = AnalyticsListener.Events(flags, dac.e)
        val player = payload as Player
        cL.onEvents(player, events)
    }

    /**
     * Kind 14 stores a pending track format, kinds 20–28 forward one analytics callback each, and
     * any other kind forwards metadata.
     */
    override fun invoke(event: Any) {
        when (kind) {
            14 -> {
                val handler = event as MetricsListener
                val mediaItem = (target as EventTime).mediaPeriodId
                // Events without a media period are ignored, so no pending format is recorded for
                // them.
                if (mediaItem != null) {
                    val trackSelection = payload as MediaLoadData
                    val format = trackSelection.trackFormat as b_2
                    val sessionId = handler.sessionManager.sessionIdFor(target.timeline, mediaItem)
                    val start = TypedHolder(trackSelection.selectionReason, sessionId, 5, format)
                    // Track types 0 and 2 both go to the video slot, 1 to audio and 3 to text, and
                    // other types are dropped. A newer selection overwrites one not yet reported
                    // by the batch invoke.
                    when (trackSelection.trackType) {
                        0, 2 -> handler.pendingVideoFormat = start
                        1 -> handler.pendingAudioFormat = start
                        3 -> handler.pendingTextFormat = start
                    }
                }
            }
            20 -> {
                val listener = event as AnalyticsListener
                val eventTime = target as AnalyticsListener.EventTime
                val attributes = payload as AudioAttributes
                listener.onAudioAttributesChanged(eventTime, attributes)
            }
            21 -> {
                val listener = event as AnalyticsListener
                val eventTime = target as AnalyticsListener.EventTime
                val params = payload as PlaybackParameters
                listener.onPlaybackParametersChanged(eventTime, params)
            }
            23 -> {
                val listener = event as AnalyticsListener
                val eventTime = target as AnalyticsListener.EventTime
                val cueGroup = payload as CueGroup
                listener.onCues(eventTime, cueGroup)
            }
            24 -> {
                val listener = event as AnalyticsListener
                val eventTime = target as AnalyticsListener.EventTime
                val player2 = payload as Player.Commands
                listener.onAvailableCommandsChanged(eventTime, player2)
            }
            25 -> {
                val listener = event as AnalyticsListener
                val eventTime = target as AnalyticsListener.EventTime
                val trackParams = payload as TrackSelectionParameters
                listener.onTrackSelectionParametersChanged(eventTime, trackParams)
            }
            26 -> {
                val listener = event as AnalyticsListener
                val eventTime = target as AnalyticsListener.EventTime
                val subtitles = payload as List<Cue>
                listener.onCues(eventTime, subtitles)
            }
            27 -> {
                val listener = event as AnalyticsListener
                val eventTime = target as AnalyticsListener.EventTime
                val tracks = payload as Tracks
                listener.onTracksChanged(eventTime, tracks)
            }
            28 -> {
                val listener = event as AnalyticsListener
                val eventTime = target as AnalyticsListener.EventTime
                val deviceInfo = payload as DeviceInfo
                listener.onDeviceInfoChanged(eventTime, deviceInfo)
            }
            else -> {
                val listener = event as AnalyticsListener
                val eventTime = target as AnalyticsListener.EventTime
                val metadata = payload as Metadata
                listener.onMetadata(eventTime, metadata)
            }
        }
    }

    /**
     * The configuration argument is unused. The SDK instance for the payload Context is passed to
     * the target Consumer.
     */
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        val sdk: AppLovinSdk = AppLovinSdk.getInstance(payload as Context)
        (target as Consumer).invoke(sdk)
    }
}
