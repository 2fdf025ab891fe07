/*
 * PlayerBase is a shared base whose behaviour depends on an integer kind fixed at construction and
 * an untyped state field that each method casts to what it needs. The playback-control methods
 * cast this to ExoPlayerImpl for kind 3 and to MediaPlayer2 for every other kind. They read the
 * current timeline, using state as a scratch window, and send any actual seek through the abstract
 * seekInternal. Paths that do not seek fall back to verifyThread. Other methods treat state as an
 * event list built by a depth-first search, a keyframe list, an AdSessionHolder for ad-form
 * callbacks that log and update a loading set, or a Context for a consent lookup.
 */
package app.player

import app.view.CommonUtils
import ads.config.AdError2
import ads.AdFormListener
import ads.AdPayload
import ads.AdsManager
import app.ads.ComponentHolder
import app.ads.ScheduledExecutorProvider
import composition.ChildLeaf
import composition.MrecAdapter
import composition.VideoController
import consent.ConsentRecord
import legacyplayer.TimelineAware
import legacyplayer.TimelineWindow
import legacyutil.BuildInfo
import media.ListenerHolder
import media.MediaEntry
import media.PlaybackWindow
import legacyimpl.ExoPlayerImpl
import mediautil.MessageHandler
import mediautil.VobUtil
import mediaplayer.ListTimeline
import mediaplayer.MediaPlayer2
import mediaplayer.PlayerInternal
import logging.Logger
import seeker.MediaSeeker
import session.AdSessionHolder
import app.animation.Keyframe
import events.EventRecord
import app.startup.StartupTask
import android.content.Context
import android.util.Pair
import com.google.common.collect.ImmutableList
import adforms.AdEventSource
import adforms.AdForm
import java.util.ArrayList
import java.util.Arrays

/**
 * `kind` decides what `state` holds, and most methods cast `state` or `this` to the type that kind
 * implies; calling one with a mismatched kind throws ClassCastException.
 */
open abstract class PlayerBase : AdFormListener, TimelineAware, ListenerHolder, MediaSeeker, AdEventSource {
    /**
     * Only the constructors assign this field in the class. Its runtime type must match the cast
     * in whichever method is called: a window for the timeline queries, an ArrayList for addEvent,
     * a List of Keyframe for isStatic, an AdSessionHolder for the ad callbacks, or a Context for
     * isCoppaEnabled.
     */
    @JvmField
    var state: Any? = null

    /**
     * This constructor stores any state as given; the ad callbacks need an AdSessionHolder and
     * isCoppaEnabled needs a Context.
     */
    constructor(state: Any?, kind: Int) {
        this.kind = kind
        // The reference is stored, not copied, so the caller and this object share one instance.
        // Entries that addEvent appends are therefore visible through the caller's own list.
        this.state = state
    }

    /**
     * Unlike the two-argument constructor, this one derives state from kind alone, so the caller
     * cannot supply an object.
     */
    constructor(kind: Int) {
        this.kind = kind
        // The window objects for kinds 3 and 4 are reused as scratch buffers by every timeline
        // query below, so each query overwrites the last one's values.
        this.state = when (kind) {
            // Kinds 3 and 4 get the window types that the ExoPlayerImpl and MediaPlayer2 branches
            // cast state to. Any kind other than 3 takes the MediaPlayer2 path and needs a
            // PlaybackWindow there.
            3 -> TimelineWindow()
            4 -> PlaybackWindow()
            // Kind 5 gets the empty list that addEvent appends EventRecords to, which is what
            // findSource and recordIfEmpty rely on.
            5 -> ArrayList<Any?>()
            // Kind 6 leaves state null, so any cast of state to a non-null type fails for it.
            // isCoppaEnabled catches that failure and returns false; the other methods let it
            // escape.
            6 -> null
            else -> CommonUtils.newUuidFor("toString(...)")
        }
    }

    /**
     * Methods that talk to the player branch only on 3 versus everything else, and toString
     * branches only on 7. Because kind is a val, an object cannot change its branch after
     * construction.
     */
    @JvmField
    val kind: Int

    /**
     * Depth-first search for `target`. Children must be ChildLeaf or VideoController, else it
     * throws. On a match, each group on the way back up appends one record, so a match two levels
     * down adds two.
     */
    fun findSource(index: Int, group: VideoController, target: Any?): Boolean {
        val children = group.children
        if (children == null) {
            // A group with no children counts as found whatever `target` is.
            addEvent(index, group, null)
            return true
        }
        val size = children.size
        // Children are scanned in order and the search stops at the first match, so later siblings
        // are never visited. On the way back up, each group level appends at most one record.
        for (i in 0 until size) {
            val child = children[i]
            if (child is ChildLeaf) {
                if (child == target) {
                    // Leaf matching uses ==, which calls equals, so a leaf that is equal to target
                    // but is a different instance still counts.
                    addEvent(0, group, child)
                    return true
                }
            } else {
                if (child !is VideoController) {
                    throw IllegalStateException("Unexpected child source info $child".toString())
                }
                // The same index is passed down the recursion. Only the childless-group case
                // records index itself, while every match records 0.
                if (findSource(index, child, target)) {
                    addEvent(0, group, child)
                    return true
                }
            }
        }
        // A false result means neither this call nor any nested call appended a record, because a
        // nested success always returns true straight away.
        return false
    }

    /**
     * extra is never read, and group is only forwarded to addEvent.
     */
    fun recordIfEmpty(index: Int, value: Any?, group: VideoController?, extra: Any?) {
        // Records only when `value` equals the MrecAdapter marker; anything else is ignored.
        if (value != MrecAdapter.marker) {
            return
        }
        addEvent(index, group, null)
    }

    fun addEvent(index: Int, group: VideoController?, source: Any?) {
        // Only index reaches the record; group and source are not stored. The cast requires state
        // to be an ArrayList, such as the one kind 5 creates.
        val record = EventRecord(index, null, null)
        (state as ArrayList<Any?>).add(record)
    }

    override fun isStatic(): Boolean {
        // state must be a List whose first element is a Keyframe. Later elements are never
        // examined, because any size above one already returns false.
        val formList = state as List<*>
        // Static when there are no keyframes or exactly one static keyframe; two or more is never
        // static.
        return formList.isEmpty() || (formList.size == 1 && (formList[0] as Keyframe).isStatic())
    }

    /**
     * Kind 3 reads through ExoPlayerImpl, every other kind through MediaPlayer2; an empty timeline
     * gives the Long.MIN_VALUE + 1 "unknown" marker.
     */
    fun getContentDuration(): Long {
        return when (kind) {
            3 -> {
                // ExoPlayerImpl is indexed by window and MediaPlayer2 by media item. Both fill the
                // shared scratch window in state and then read durationUs from it before
                // converting with usToMs.
                val player = this as ExoPlayerImpl
                val timeline = player.getCurrentTimeline()
                // The empty check comes first, so getWindow is only called when the timeline has
                // something to return.
                if (timeline.isEmpty())
                    -9223372036854775807L
                else
                    BuildInfo.usToMs(timeline.getWindow(player.getCurrentWindowIndex(), state as TimelineWindow, 0L).durationUs)
            }

            else -> {
                val player = this as MediaPlayer2
                val timeline = player.getCurrentTimeline()
                if (timeline.isEmpty())
                    -9223372036854775807L
                else
                    VobUtil.usToMs(timeline.getWindow(player.getCurrentMediaItemIndex(), state as PlaybackWindow, 0L).durationUs)
            }
        }
    }

    /**
     * The seek methods call this on paths that do not seek, so the thread check still happens when
     * nothing else does.
     */
    fun verifyThread() {
        when (kind) {
            3 -> (this as ExoPlayerImpl).verifyApplicationThread()
            else -> (this as MediaPlayer2).verifyApplicationThread()
        }
    }

    /**
     * Both branches are identical apart from the player cast. An out-of-range command index is
     * passed straight to flags.get without any bounds check here.
     */
    fun isCommandAvailable(command: Int): Boolean {
        return when (kind) {
            3 -> {
                val player = this as ExoPlayerImpl
                player.verifyApplicationThread()
                // `command` is a bit index into the available-command flags; the thread check runs
                // first so a wrong-thread call throws before reading.
                player.availableCommands.flagSet.flags.get(command)
            }

            else -> {
                val player = this as MediaPlayer2
                player.verifyApplicationThread()
                player.availableCommands.flagSet.flags.get(command)
            }
        }
    }

    /**
     * This method and the live and seekable queries below all return false for an empty timeline.
     * Each one overwrites the scratch window in state, so values read from it earlier are lost.
     */
    fun isCurrentMediaItemDynamic(): Boolean {
        return when (kind) {
            3 -> {
                val player = this as ExoPlayerImpl
                val timeline = player.getCurrentTimeline()
                !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), state as TimelineWindow, 0L).isDynamic
            }

            else -> {
                val player = this as MediaPlayer2
                val timeline = player.getCurrentTimeline()
                !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), state as PlaybackWindow, 0L).isDynamic
            }
        }
    }

    /**
     * Unlike isDynamic and isSeekable, live status is read through a method call on the window
     * rather than a property.
     */
    fun isCurrentMediaItemLive(): Boolean {
        return when (kind) {
            3 -> {
                val player = this as ExoPlayerImpl
                val timeline = player.getCurrentTimeline()
                !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), state as TimelineWindow, 0L).isLive()
            }

            else -> {
                val player = this as MediaPlayer2
                val timeline = player.getCurrentTimeline()
                !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), state as PlaybackWindow, 0L).isLive()
            }
        }
    }

    /**
     * seekToPrevious combines this with isCurrentMediaItemLive to decide whether restarting the
     * current item is allowed.
     */
    fun isCurrentMediaItemSeekable(): Boolean {
        return when (kind) {
            3 -> {
                val player = this as ExoPlayerImpl
                val timeline = player.getCurrentTimeline()
                !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), state as TimelineWindow, 0L).isSeekable
            }

            else -> {
                val player = this as MediaPlayer2
                val timeline = player.getCurrentTimeline()
                !timeline.isEmpty() && timeline.getWindow(player.getCurrentMediaItemIndex(), state as PlaybackWindow, 0L).isSeekable
            }
        }
    }

    fun isPlaying(): Boolean {
        // There is no kind 3 branch here; the cast is always to MediaPlayer2, so an ExoPlayerImpl
        // instance fails.
        val player = this as MediaPlayer2
        if (player.getPlaybackState() == 3 && player.getPlayWhenReady()) {
            // The thread is only checked once state 3 and play-when-ready both hold; otherwise it
            // returns false without checking.
            player.verifyApplicationThread()
            // A non-zero suppression reason gives false even when state 3 and play-when-ready both
            // hold.
            if (player.playbackInfo.playbackSuppressionReason == 0) {
                return true
            }
        }
        return false
    }

    override fun onAdFormExpired(adForm: AdForm, error: AdError2?) {
        // state must be an AdSessionHolder, and its tag prefixes every log line written by these
        // callbacks.
        val session = state as AdSessionHolder
        val tag = AdSessionHolder.getTag(session)
        Logger.log(tag, "AdsElement ($adForm) - onAdFormExpired - $error")
    }

    override fun onAdFormFailToLoad(adForm: AdForm, error: AdError2) {
        val session = state as AdSessionHolder
        val tag = AdSessionHolder.getTag(session)
        Logger.log(tag, "AdsElement ($adForm) - onAdFormFailToLoad - $error")
        // Only load success or failure takes a form out of the loading set; expiry and show
        // failure only log.
        AdSessionHolder.getLoadingForms(session).remove(adForm)
    }

    override fun onAdFormLoaded(adForm: AdForm) {
        val session = state as AdSessionHolder
        val tag = AdSessionHolder.getTag(session)
        Logger.log(tag, "AdsElement ($adForm) - onAdFormLoaded")
        // A successful load clears the form from the loading set in the same way a failed load
        // does.
        AdSessionHolder.getLoadingForms(session).remove(adForm)
    }

    /**
     * This is declared without override, so it is an ordinary member of this class and not one of
     * the listener callbacks.
     */
    fun onAdFormFailToShow(adForm: AdForm, error: AdError2) {
        val session = state as AdSessionHolder
        val tag = AdSessionHolder.getTag(session)
        Logger.log(tag, "AdsElement ($adForm) - onAdFormFailToShow - $error")
    }

    /**
     * Returns false unless a stored "coppa" consent is a Boolean. Any exception, a missing entry
     * or a non-Boolean value all give false.
     */
    fun isCoppaEnabled(): Boolean {
        try {
            // The cast sits inside the try, so a state that is not a Context also produces false
            // instead of throwing.
            val context = state as Context
            val manager = AdsManager.instance
            // The first call initializes the ads manager on this thread and queues a StartupTask
            // on its scheduled executor.
            if (!manager.isInitialized()) {
                manager.initialize(context)
                (manager.services.executorProvider() as ScheduledExecutorProvider).scheduledExecutor.execute(StartupTask(context, 0))
            }
            // Checked again because initialize may leave the manager uninitialized, in which case
            // no entry is read.
            val entry: ConsentRecord? = if (manager.isInitialized()) {
                val componentHolder = manager.services.componentLazy.value
                (componentHolder as ComponentHolder).sessionLazy.value.getEntry("coppa")
            } else {
                null
            }
            // entry is null when the manager stayed uninitialized or has no "coppa" record, and
            // consent is then null as well.
            val consent = entry?.getConsent()
            val coppa = consent as? Boolean
            if (coppa != null) {
                return coppa
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * The current index is always read through MediaPlayer2, whatever the kind, so this works only
     * on MediaPlayer2 instances.
     */
    fun seekToWindow(command: Int, positionMs: Long) {
        // `command` is not used; the seek always stays in the current media item.
        seekInternal(positionMs, (this as MediaPlayer2).getCurrentMediaItemIndex(), false)
    }

    /**
     * The method moves to the next index at its default position. When there is no next index, it
     * re-seeks the current item only if that item is live and dynamic. With an empty timeline or
     * while an ad is playing, it only checks the thread.
     */
    fun seekToNext() {
        when (kind) {
            3 -> {
                val player = this as ExoPlayerImpl
                if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
                    val timeline = player.getCurrentTimeline()
                    val nextIndex: Int
                    if (timeline.isEmpty()) {
                        nextIndex = -1
                    } else {
                        val windowIndex = player.getCurrentWindowIndex()
                        player.verifyApplicationThread()
                        val repeatMode = player.repeatMode
                        // Repeat mode 1 is passed as 0 when looking up the neighbouring index;
                        // other modes pass through.
                        val mode = if (repeatMode == 1) 0 else repeatMode
                        player.verifyApplicationThread()
                        // The lookup uses the current index, the adjusted repeat mode and the
                        // shuffle flag, and the code below treats -1 as no next item.
                        nextIndex = timeline.getNextWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
                    }
                    if (nextIndex != -1) {
                        val targetTimeline = player.getCurrentTimeline()
                        val targetIndex: Int
                        if (targetTimeline.isEmpty()) {
                            targetIndex = -1
                        } else {
                            val windowIndex = player.getCurrentWindowIndex()
                            player.verifyApplicationThread()
                            val repeatMode = player.repeatMode
                            val mode = if (repeatMode == 1) 0 else repeatMode
                            player.verifyApplicationThread()
                            targetIndex = targetTimeline.getNextWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
                        }
                        if (targetIndex == -1) {
                            // Even when no seek happens, the thread check still runs, so a
                            // wrong-thread call throws on every path.
                            verifyThread()
                        } else if (targetIndex == player.getCurrentWindowIndex()) {
                            // A target equal to the current index (possible after wrap-around)
                            // seeks with the repeat flag set; the time marker means the item's
                            // default position.
                            seekInternal(-9223372036854775807L, player.getCurrentWindowIndex(), true)
                        } else {
                            seekInternal(-9223372036854775807L, targetIndex, false)
                        }
                    } else if (isCurrentMediaItemLive() && isCurrentMediaItemDynamic()) {
                        seekInternal(-9223372036854775807L, player.getCurrentWindowIndex(), false)
                    } else {
                        verifyThread()
                    }
                } else {
                    // With an empty timeline or an ad playing, no seek is attempted.
                    verifyThread()
                }
            }

            else -> {
                // This follows the same steps as the kind 3 branch, using media item indexes where
                // that branch uses window indexes.
                val player = this as MediaPlayer2
                if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
                    val timeline = player.getCurrentTimeline()
                    val nextIndex: Int
                    if (timeline.isEmpty()) {
                        nextIndex = -1
                    } else {
                        val windowIndex = player.getCurrentMediaItemIndex()
                        player.verifyApplicationThread()
                        val repeatMode = player.repeatMode
                        val mode = if (repeatMode == 1) 0 else repeatMode
                        player.verifyApplicationThread()
                        nextIndex = timeline.getNextWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
                    }
                    if (nextIndex != -1) {
                        val targetTimeline = player.getCurrentTimeline()
                        val targetIndex: Int
                        if (targetTimeline.isEmpty()) {
                            targetIndex = -1
                        } else {
                            val windowIndex = player.getCurrentMediaItemIndex()
                            player.verifyApplicationThread()
                            val repeatMode = player.repeatMode
                            val mode = if (repeatMode == 1) 0 else repeatMode
                            player.verifyApplicationThread()
                            targetIndex = targetTimeline.getNextWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
                        }
                        if (targetIndex == -1) {
                            verifyThread()
                        } else if (targetIndex == player.getCurrentMediaItemIndex()) {
                            seekInternal(-9223372036854775807L, player.getCurrentMediaItemIndex(), true)
                        } else {
                            seekInternal(-9223372036854775807L, targetIndex, false)
                        }
                    } else if (isCurrentMediaItemLive() && isCurrentMediaItemDynamic()) {
                        seekInternal(-9223372036854775807L, player.getCurrentMediaItemIndex(), false)
                    } else {
                        verifyThread()
                    }
                } else {
                    verifyThread()
                }
            }
        }
    }

    /**
     * There are three outcomes: move to the previous index at its default position, restart the
     * current item at 0, or only check the thread. A live item that is not seekable is never
     * restarted; it can only move to a previous index.
     */
    fun seekToPrevious() {
        when (kind) {
            3 -> {
                val player = this as ExoPlayerImpl
                if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
                    val timeline = player.getCurrentTimeline()
                    val previousIndex: Int
                    if (timeline.isEmpty()) {
                        previousIndex = -1
                    } else {
                        val windowIndex = player.getCurrentWindowIndex()
                        player.verifyApplicationThread()
                        val repeatMode = player.repeatMode
                        val mode = if (repeatMode == 1) 0 else repeatMode
                        player.verifyApplicationThread()
                        previousIndex = timeline.getPreviousWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
                    }
                    val hasPrevious = previousIndex != -1
                    // For a live, non-seekable item the restart fallback below is skipped, so the
                    // only possible action is a move.
                    if (isCurrentMediaItemLive() && !isCurrentMediaItemSeekable()) {
                        if (hasPrevious) {
                            val targetTimeline = player.getCurrentTimeline()
                            val targetIndex: Int
                            if (targetTimeline.isEmpty()) {
                                targetIndex = -1
                            } else {
                                val windowIndex = player.getCurrentWindowIndex()
                                player.verifyApplicationThread()
                                val repeatMode = player.repeatMode
                                val mode = if (repeatMode == 1) 0 else repeatMode
                                player.verifyApplicationThread()
                                targetIndex = targetTimeline.getPreviousWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
                            }
                            if (targetIndex == -1) {
                                verifyThread()
                            } else if (targetIndex == player.getCurrentWindowIndex()) {
                                seekInternal(-9223372036854775807L, player.getCurrentWindowIndex(), true)
                            } else {
                                seekInternal(-9223372036854775807L, targetIndex, false)
                            }
                        } else {
                            verifyThread()
                        }
                    } else {
                        // When there is no previous index, the method goes straight to the restart
                        // at 0 below.
                        if (hasPrevious) {
                            val position = player.getCurrentPosition()
                            player.verifyApplicationThread()
                            // Within maxSeekToPreviousPositionMs of the item start it moves to the
                            // other index; later it restarts the current item at 0. E.g. limit
                            // 3000: at 2000 ms it moves, at 5000 ms it restarts.
                            if (position <= player.maxSeekToPreviousPositionMs) {
                                val targetTimeline = player.getCurrentTimeline()
                                val targetIndex: Int
                                if (targetTimeline.isEmpty()) {
                                    targetIndex = -1
                                } else {
                                    val windowIndex = player.getCurrentWindowIndex()
                                    player.verifyApplicationThread()
                                    val repeatMode = player.repeatMode
                                    val mode = if (repeatMode == 1) 0 else repeatMode
                                    player.verifyApplicationThread()
                                    targetIndex = targetTimeline.getPreviousWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
                                }
                                // Each of these returns keeps the restart at 0 from also running
                                // after a move or a thread-only outcome.
                                if (targetIndex == -1) {
                                    verifyThread()
                                    return
                                }
                                if (targetIndex == player.getCurrentWindowIndex()) {
                                    seekInternal(-9223372036854775807L, player.getCurrentWindowIndex(), true)
                                    return
                                }
                                seekInternal(-9223372036854775807L, targetIndex, false)
                                return
                            }
                        }
                        // This is reached when there is no previous index or the position is past
                        // the limit. It restarts through seekInternal directly, whereas the
                        // MediaPlayer2 branch goes through seekToWindow.
                        seekInternal(0L, player.getCurrentWindowIndex(), false)
                    }
                } else {
                    verifyThread()
                }
            }

            else -> {
                // This mirrors the kind 3 branch, using media item indexes in place of window
                // indexes.
                val player = this as MediaPlayer2
                if (!player.getCurrentTimeline().isEmpty() && !player.isPlayingAd()) {
                    val timeline = player.getCurrentTimeline()
                    val previousIndex: Int
                    if (timeline.isEmpty()) {
                        previousIndex = -1
                    } else {
                        val windowIndex = player.getCurrentMediaItemIndex()
                        player.verifyApplicationThread()
                        val repeatMode = player.repeatMode
                        val mode = if (repeatMode == 1) 0 else repeatMode
                        player.verifyApplicationThread()
                        previousIndex = timeline.getPreviousWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
                    }
                    val hasPrevious = previousIndex != -1
                    if (isCurrentMediaItemLive() && !isCurrentMediaItemSeekable()) {
                        if (hasPrevious) {
                            val targetTimeline = player.getCurrentTimeline()
                            val targetIndex: Int
                            if (targetTimeline.isEmpty()) {
                                targetIndex = -1
                            } else {
                                val windowIndex = player.getCurrentMediaItemIndex()
                                player.verifyApplicationThread()
                                val repeatMode = player.repeatMode
                                val mode = if (repeatMode == 1) 0 else repeatMode
                                player.verifyApplicationThread()
                                targetIndex = targetTimeline.getPreviousWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
                            }
                            if (targetIndex == -1) {
                                verifyThread()
                            } else if (targetIndex == player.getCurrentMediaItemIndex()) {
                                seekInternal(-9223372036854775807L, player.getCurrentMediaItemIndex(), true)
                            } else {
                                seekInternal(-9223372036854775807L, targetIndex, false)
                            }
                        } else {
                            verifyThread()
                        }
                    } else {
                        if (hasPrevious) {
                            val position = player.getCurrentPosition()
                            player.verifyApplicationThread()
                            if (position <= player.maxSeekToPreviousPositionMs) {
                                val targetTimeline = player.getCurrentTimeline()
                                val targetIndex: Int
                                if (targetTimeline.isEmpty()) {
                                    targetIndex = -1
                                } else {
                                    val windowIndex = player.getCurrentMediaItemIndex()
                                    player.verifyApplicationThread()
                                    val repeatMode = player.repeatMode
                                    val mode = if (repeatMode == 1) 0 else repeatMode
                                    player.verifyApplicationThread()
                                    targetIndex = targetTimeline.getPreviousWindowIndex(windowIndex, mode, player.shuffleModeEnabled)
                                }
                                if (targetIndex == -1) {
                                    verifyThread()
                                    return
                                }
                                if (targetIndex == player.getCurrentMediaItemIndex()) {
                                    seekInternal(-9223372036854775807L, player.getCurrentMediaItemIndex(), true)
                                    return
                                }
                                seekInternal(-9223372036854775807L, targetIndex, false)
                                return
                            }
                        }
                        // seekToWindow ignores the 7 and seeks the current media item to 0, which
                        // matches the kind 3 restart.
                        seekToWindow(7, 0L)
                    }
                } else {
                    verifyThread()
                }
            }
        }
    }

    /**
     * The seek is relative to the current position and stays in the current item. command reaches
     * only seekToWindow, which ignores it, so the kind 3 branch drops it entirely.
     */
    fun seekTo(command: Int, offsetMs: Long) {
        when (kind) {
            3 -> {
                val player = this as ExoPlayerImpl
                val target = player.getCurrentPosition() + offsetMs
                val duration = player.getDuration()
                // Clamps the target to [0, duration], skipping the upper bound when the duration
                // is unknown. E.g. position 8000, duration 10000: offset +5000 gives 10000, offset
                // -9000 gives 0.
                seekInternal(Math.max(if (duration != -9223372036854775807L) Math.min(target, duration) else target, 0L), player.getCurrentWindowIndex(), false)
            }

            else -> {
                val player = this as MediaPlayer2
                val target = player.getCurrentPosition() + offsetMs
                val duration = player.getDuration()
                // This applies the same clamp as the kind 3 branch, and then seekToWindow keeps
                // the current media item.
                seekToWindow(command, Math.max(if (duration != -9223372036854775807L) Math.min(target, duration) else target, 0L))
            }
        }
    }

    fun setMediaSource(item: MediaEntry) {
        // The single item is wrapped in an immutable one-element list, so the loop below runs
        // exactly once.
        val singletonList: List<MediaEntry> = ImmutableList.of(item)
        val player = this as MediaPlayer2
        // The thread check runs before any source is created, so a wrong-thread call leaves the
        // playlist untouched.
        player.verifyApplicationThread()
        // Each entry goes through the player's source factory, and the result replaces the whole
        // playlist.
        val sources = ArrayList<Any?>()
        var i = 0
        while (i < singletonList.size) {
            val entry = singletonList[i]
            sources.add(player.mediaSourceFactory.createMediaSource(entry))
            i++
        }
        player.setMediaSources(sources)
    }

    /**
     * This removes every playlist entry and computes a masked playback info for the new timeline
     * so that it is visible at once. It then sends the removal to the internal player and
     * publishes the new info.
     */
    fun clearMediaItems() {
        val player = this as MediaPlayer2
        player.verifyApplicationThread()
        val holders = player.mediaSourceHolders
        val size = holders.size
        // Always equals `size`, so every holder is removed.
        val count = Math.min(Integer.MAX_VALUE, size)
        // With an empty playlist the method returns without sending a message or updating any
        // state.
        if (size > 0 && count != 0) {
            val oldInfo = player.playbackInfo
            // The index and content position come from the old info before anything changes, and
            // they drive the position mapping below.
            val currentIndex = player.getCurrentWindowIndexInternal(oldInfo)
            val contentPositionMs = player.getContentPositionInternal(oldInfo)
            // Taken before removal, because `holders` is the same list removeMediaSourceHolders
            // shrinks.
            val oldSize = holders.size
            // Counted before the message is sent; the internal player acknowledges the removal
            // later, while the masked timeline below is shown at once.
            player.pendingOperationAcks++
            player.removeMediaSourceHolders(count)
            // The new timeline is built from holders after the removal, using the player's current
            // shuffle order.
            val newTimeline = ListTimeline(holders, player.shuffleOrder)
            val oldTimeline = oldInfo.timeline
            var pair: Pair<Any?, Long>
            if (!oldTimeline.isEmpty() && !newTimeline.isEmpty()) {
                val positionUs = VobUtil.msToUs(contentPositionMs)
                // The old window index and content position are mapped to a period uid and
                // position, using the player's scratch window and period.
                pair = oldTimeline.getPeriodPosition(player.state as PlaybackWindow, player.period, currentIndex, positionUs)
                val uid = pair.first
                // If the current period no longer exists, move to the next surviving window at its
                // default position, or to index -1 with an unknown position when none is left.
                if (newTimeline.getIndexOfPeriod(uid) == -1) {
                    val repeatMode = player.repeatMode
                    val shuffleModeEnabled = player.shuffleModeEnabled
                    // player.state here is the player's own PlaybackWindow, reused as scratch, and
                    // not this object's state.
                    val subsequentIndex = PlayerInternal.resolveSubsequentWindow(player.state as PlaybackWindow, player.period, repeatMode, shuffleModeEnabled, uid, oldTimeline, newTimeline)
                    if (subsequentIndex != -1) {
                        val window = player.state as PlaybackWindow
                        newTimeline.getWindow(subsequentIndex, window, 0L)
                        // The window's defaultPositionUs is converted to milliseconds before it is
                        // resolved against the new timeline.
                        pair = player.resolvePeriodPosition(newTimeline, subsequentIndex, VobUtil.usToMs(window.defaultPositionUs))
                    } else {
                        pair = player.resolvePeriodPosition(newTimeline, -1, -9223372036854775807L)
                    }
                }
            } else {
                // The whole playlist was removed from a non-empty timeline
                val isCleared = !oldTimeline.isEmpty() && newTimeline.isEmpty()
                // When both timelines are empty, or only the old one is, the old index and content
                // position carry over unchanged. For example, old empty and new non-empty resolves
                // currentIndex at contentPositionMs.
                pair = player.resolvePeriodPosition(newTimeline, if (!isCleared) currentIndex else -1, if (isCleared) -9223372036854775807L else contentPositionMs)
            }
            // maskTimeline merges the old info with the new timeline and the resolved pair, and
            // the result is what updatePlaybackInfo publishes.
            var newInfo = player.maskTimeline(oldInfo, newTimeline, pair)
            val playbackState = newInfo.playbackState
            // Removing every item while playing or buffering moves the state to 4 when the old
            // index no longer fits the new timeline.
            if (playbackState != 1 && playbackState != 4 && count > 0 && count == oldSize && currentIndex >= newInfo.timeline.getWindowCount()) {
                newInfo = MediaPlayer2.copyWithPlaybackState(newInfo, 4)
            }
            val shuffleOrder = player.shuffleOrder
            val messageHandler = player.internalPlayer.messageHandler
            // The pending wrapper gets its message assigned before sendToTarget, and the message
            // is sent before the masked info is published.
            val pending = MessageHandler.obtainPendingMessage()
            // Message 20 carries the removed range 0..count and the shuffle order to the internal
            // player thread.
            pending.message = messageHandler.handler.obtainMessage(20, 0, count, shuffleOrder)
            pending.sendToTarget()
            // A position discontinuity is reported only when the period uid changed.
            player.updatePlaybackInfo(newInfo, 0, !newInfo.periodId.uid.equals(player.playbackInfo.periodId.uid), 4, player.getCurrentPositionUsInternal(newInfo), -1, false)
        }
    }

    /**
     * Only kind 7 has custom output; every other kind falls back to the inherited toString.
     */
    override fun toString(): String {
        return when (kind) {
            7 -> {
                val builder = StringBuilder()
                val list = state as List<*>
                // Kind 7 prints "values=[...]", or an empty string for an empty list.
                if (!list.isEmpty()) {
                    builder.append("values=")
                    // Arrays.toString formats the elements in brackets separated by commas, so a
                    // list of 1 and 2 prints values=[1, 2].
                    builder.append(Arrays.toString(list.toTypedArray()))
                }
                builder.toString()
            }

            else -> super.toString()
        }
    }

    /**
     * Subclasses must implement this; nothing in this class calls it.
     */
    abstract fun handle(payload: AdPayload?)

    /**
     * Subclasses must implement this; it is not called within this class.
     */
    abstract fun label(): String

    /**
     * Every seek in this class ends here. positionMs may be the Long.MIN_VALUE + 1 marker for a
     * default position. isRepeatingCurrentItem is true only when the target index found by a next
     * or previous lookup equals the current index.
     */
    abstract fun seekInternal(positionMs: Long, windowIndex: Int, isRepeatingCurrentItem: Boolean)
}
