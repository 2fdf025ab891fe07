/*
 * Creates an Open Measurement ad session and forwards video playback events to it.
 * startAndLoadSession must run first: it finishes any earlier tracker, builds an AdSession with an
 * HTML or native context, and wraps its AdEvents and MediaEvents in an OmSessionHolder. It stores
 * that holder inside an OmTracker in omTracker, then signals session start and load when the
 * tracker is enabled. Each ViewabilityTracker callback reads omTracker, logs and returns when it
 * is null, and otherwise calls the matching MediaEvents method, catching and logging exceptions so
 * none reach the caller. Quartile flags on the tracker, reset by onVideoStarted, stop a quartile
 * from being signalled twice after one start.
 */
package app.ads

import com.iab.omid.library.chartboost.Omid
import com.iab.omid.library.chartboost.adsession.AdEvents
import com.iab.omid.library.chartboost.adsession.AdSession
import com.iab.omid.library.chartboost.adsession.AdSessionContext
import com.iab.omid.library.chartboost.adsession.media.MediaEvents
import com.iab.omid.library.chartboost.adsession.media.PlayerState
import com.iab.omid.library.chartboost.adsession.media.Position
import com.iab.omid.library.chartboost.adsession.media.VastProperties

internal class OmidAdTracker(
    val openMeasurementManager: OmManager,
    val openMeasurementSessionBuilder: OpenMeasurementSessionBuilder,
) : ViewabilityTracker {
    /**
     * Shared by every callback. It is null until startAndLoadSession builds a session holder, and
     * it is reset to null at the start of each later call.
     */
    var omTracker: OmTracker? = null
    var callbackHandler: OmCallbackHandler? = null

    override fun onVideoStarted(
        duration: Float,
        volume: Float,
    ) {
        // Copying the mutable property to a local val lets the null check smart-cast and keeps one
        // tracker for the whole call.
        val t = omTracker
        if (t != null) {
            // A new start clears all three quartile flags, so each quartile can be signalled once
            // more for this playback.
            t.firstQuartileSignaled = false
            t.midpointSignaled = false
            t.thirdQuartileSignaled = false
            try {
                // If mediaEvents returns null, the safe call skips start without raising an error.
                t.mediaEvents("signalMediaStart duration: $duration and volume $volume")
                    ?.start(duration, volume)
            } catch (e: Exception) {
                logException("Error", e)
            }
        } else {
            logDebug("onImpressionNotifyVideoStarted missing om tracker")
        }
    }

    override fun onVolumeChanged(volume: Float) {
        val t = omTracker
        if (t != null) {
            try {
                t.mediaEvents("signalMediaVolumeChange volume: $volume")
                    ?.volumeChange(volume)
            } catch (e: Exception) {
                logException("Error", e)
            }
        } else {
            logDebug("onImpressionNotifyVolumeChanged missing om tracker")
        }
    }

    override fun onVideoBuffering(isBuffering: Boolean) {
        val t = omTracker
        if (t != null) {
            // True maps to bufferStart and false to bufferFinish; both share the same null and
            // exception handling.
            if (isBuffering) {
                try {
                    t.mediaEvents("signalMediaBufferStart")
                        ?.bufferStart()
                } catch (e: Exception) {
                    logException("Error", e)
                }
            } else {
                try {
                    t.mediaEvents("signalMediaBufferFinish")
                        ?.bufferFinish()
                } catch (e: Exception) {
                    logException("Error", e)
                }
            }
        } else {
            logDebug("onImpressionNotifyVideoBuffer missing om tracker")
        }
    }

    override fun onVideoPaused() {
        val t = omTracker
        if (t != null) {
            try {
                t.mediaEvents("signalMediaPause")
                    ?.pause()
            } catch (e: Exception) {
                logException("Error", e)
            }
        } else {
            logDebug("onImpressionNotifyVideoPaused missing om tracker")
        }
    }

    override fun onVideoResumed() {
        val t = omTracker
        if (t != null) {
            try {
                t.mediaEvents("signalMediaResume")
                    ?.resume()
            } catch (e: Exception) {
                logException("Error", e)
            }
        } else {
            logDebug("onImpressionNotifyVideoResumed missing om tracker")
        }
    }

    override fun notifyVideoProgress(event: QuartileEvent) {
        val t = omTracker
        if (t != null) {
            // Each branch sets its flag only after the call returns normally. If it throws, the
            // flag stays false and a later event of the same kind retries. If mediaEvents returns
            // null, the flag is still set, e.g. a second MIDPOINT after a null is ignored.
            when (event) {
                QuartileEvent.FIRST_QUARTILE -> {
                    try {
                        if (!t.firstQuartileSignaled) {
                            logDebug("Signal media first quartile")
                            t.mediaEvents("signalMediaFirstQuartile")
                                ?.firstQuartile()
                            t.firstQuartileSignaled = true
                        }
                    } catch (e: Exception) {
                        logException("Error", e)
                    }
                }

                QuartileEvent.MIDPOINT -> {
                    try {
                        if (!t.midpointSignaled) {
                            logDebug("Signal media midpoint")
                            t.mediaEvents("signalMediaMidpoint")
                                ?.midpoint()
                            t.midpointSignaled = true
                        }
                    } catch (e: Exception) {
                        logException("Error", e)
                    }
                }

                QuartileEvent.THIRD_QUARTILE -> {
                    try {
                        if (!t.thirdQuartileSignaled) {
                            logDebug("Signal media third quartile")
                            t.mediaEvents("signalMediaThirdQuartile")
                                ?.thirdQuartile()
                            t.thirdQuartileSignaled = true
                        }
                    } catch (e: Exception) {
                        logException("Error", e)
                    }
                }

                else -> {}
            }
        } else {
            logDebug("onImpressionNotifyVideoProgress missing om tracker")
        }
    }

    /**
     * The PlayerState value is passed through unchanged, and its name goes into the mediaEvents
     * message.
     */
    override fun notifyStateChanged(event: PlayerState) {
        val t = omTracker
        if (t != null) {
            try {
                t.mediaEvents("signalMediaStateChange state: ${event.name}")
                    ?.playerStateChange(event)
            } catch (e: Exception) {
                logException("Error", e)
            }
        } else {
            logDebug("onImpressionNotifyStateChanged missing om tracker")
        }
    }

    override fun notifyVideoComplete() {
        val t = omTracker
        if (t != null) {
            try {
                t.mediaEvents("signalMediaComplete")
                    ?.complete()
                // This is reached only if complete did not throw, including when mediaEvents
                // returned null and nothing was sent.
                t.completeSignaled = true
            } catch (e: Exception) {
                logException("Error", e)
            }
        } else {
            logDebug("onImpressionNotifyVideoComplete missing om tracker")
        }
    }

    /**
     * Builds and starts a session for rootView. adType picks the HTML or native context,
     * skipOffset above zero selects skippable VAST load properties, and friendlyObstructions go
     * into the native verification script resources.
     */
    fun startAndLoadSession(
        adType: MediaType,
        rootView: ContextView,
        skipOffset: Int?,
        friendlyObstructions: List<Any>?,
    ) {
        val omManager = openMeasurementManager
        // Initialisation comes first because partner, script and config are read from the manager
        // right after.
        omManager.ensureInitialized()
        // The previous session is finished and dropped before a new one is built. If creation
        // below fails, callbacks then see no tracker rather than a stale one.
        omTracker?.finishSession()
        omTracker = null
        val partner = OmManager.createPartner()
        val omid = omManager.omidJs()
        val configs = omManager.sdkConfig
        // A missing config or OM section falls back to verification disabled and an empty vendor
        // list.
        val verificationScriptResources =
            configs.get()?.omSdkConfig?.verificationEnabled ?: false
        val vendorKey =
            configs.get()?.omSdkConfig?.verificationVendors.orEmpty()
        val omSessionHolder =
            try {
                val adSessionConfig = openMeasurementSessionBuilder.createAdSessionConfiguration(adType)
                val content =
                    when (adType) {
                        MediaType.HTML -> {
                            try {
                                // If the context throws IllegalArgumentException, a null context
                                // is still passed to createAdSession. Anything that call throws
                                // lands in the outer catch and yields a null holder.
                                AdSessionContext.createHtmlAdSessionContext(partner, rootView, null, null)
                            } catch (e: IllegalArgumentException) {
                                logError("buildHtmlContext error", e)
                                null
                            }
                        }

                        else -> {
                            try {
                                // Native sessions also receive the measurement JS and verification
                                // resources built from the obstructions, vendors and enabled flag.
                                AdSessionContext.createNativeAdSessionContext(
                                    partner,
                                    omid,
                                    openMeasurementSessionBuilder.createVerificationScriptResources(
                                        friendlyObstructions,
                                        vendorKey,
                                        verificationScriptResources,
                                    ),
                                    null,
                                    null,
                                )
                            } catch (e: IllegalArgumentException) {
                                logError("buildNativeContext error", e)
                                null
                            }
                        }
                    }
                val adSession = AdSession.createAdSession(adSessionConfig, content)
                adSession.registerAdView(rootView)
                val adEvents = AdEvents.createAdEvents(adSession)
                // Only non-HTML sessions get a MediaEvents object, so HTML ad sessions carry null
                // media events.
                var mediaEvents: MediaEvents? = null
                if (adType != MediaType.HTML) {
                    mediaEvents = MediaEvents.createMediaEvents(adSession)
                }
                OmSessionHolder().also {
                    it.adSession = adSession
                    it.adEvents = adEvents
                    it.mediaEvents = mediaEvents
                }
            } catch (e: Exception) {
                logException("OMSDK create session exception", e)
                null
            }
        // When session creation failed, omTracker stays null from the reset above and the final
        // else branch logs it.
        if (omSessionHolder != null) {
            // Whether OM is enabled is captured once here, from the manager, when the tracker is
            // created.
            omTracker = OmTracker(omSessionHolder, omManager.isOmSdkEnabled())
        }
        val tracker = omTracker
        if (tracker != null) {
            val omidHolder = tracker.sessionHolder
            val isOmEnabled = tracker.enabled
            // When disabled, neither start nor load is signalled, yet omTracker is still kept and
            // callbacks keep using it.
            if (!isOmEnabled) {
                logWarning("OMSDK start session OM is disabled by the cb config!")
            } else {
                try {
                    val session = omidHolder.adSession
                    if (session != null) {
                        // The session is started before the loaded event below is sent on its
                        // AdEvents.
                        session.start()
                        logDebug("Omid session started successfully! Version: ${Omid.getVersion()}")
                    } else {
                        logDebug("Omid start session is null!")
                    }
                } catch (e: Exception) {
                    logException("Error", e)
                }
            }
            if (!isOmEnabled) {
                logWarning("OMSDK signal load OM is disabled by the cb config!")
            } else {
                try {
                    val events = omidHolder.adEvents
                    if (events != null) {
                        // Only a non-null offset above zero counts as video. For example, 5 sends
                        // loaded with skippable properties at offset 5.0f, while null or 0 sends
                        // plain loaded().
                        val isVideo = skipOffset?.let { it > 0 } ?: false
                        if (isVideo) {
                            events.loaded(
                                if (isVideo) {
                                    VastProperties.createVastPropertiesForSkippableMedia(
                                        skipOffset?.toFloat() ?: 0.0f,
                                        true,
                                        Position.STANDALONE,
                                    )
                                } else {
                                    VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE)
                                },
                            )
                        } else {
                            events.loaded()
                        }
                        logDebug("Signal om ad event loaded!")
                    } else {
                        logDebug("Omid load event is null!")
                    }
                } catch (e: Exception) {
                    logException("Error", e)
                }
            }
        } else {
            logDebug("startAndLoadSession missing tracker")
        }
    }
}
