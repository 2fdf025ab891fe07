/*
 * Adapts many unrelated callback, listener and factory interfaces onto one object and forwards
 * each callback to the stored delegate, casting that delegate to whatever type the callback needs.
 * Where one interface method serves several uses, the integer kind picks the branch: the message
 * in get, the codec family in getScore, the metrics update in invoke and the feedback target in
 * onExpandFailed. Other callbacks ignore kind. Callers must pair each kind with a delegate of the
 * matching type, since a mismatch only surfaces as a ClassCastException when the callback fires.
 */
package app.dispatch5

import app.view.CommonUtils

import session.AdSession2

import shadedcommon.ShadedTrackGroup

import playercommon.PlaybackError
import playercommon.PlayerTrackGroup

import android.app.Application
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.view.Y_2
import androidx.core.view.c_2
import androidx.core.view.d_2

import ads.BannerAdapter

import app.adapter.LoadState

import utils.ListUtils

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.collect.ImmutableList
import com.inmobi.media.B1_2
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbResponseBody
import com.ysocorp.ysonetwork.YNManager
import com.ysocorp.ysonetwork.enums.YNEnumActionError

import contentcompat.PlatformContentBuilder

import decoding.DecoderStats

import errors.ErrorMapper

import events.ListenerEvent

import executables.Executable

import shadedcodec.ShadedCodecInfo
import shadedcodec.ShadedCodecUtil
import shadedcodec.ShadedScoreProvider

import loading.RewardedLoadCoroutine

import input.ContentInfoWrapper

import io.bidmachine.protobuf.rendering.Rendering

import java.io.IOException

import metrics.EventTimestamp
import metrics.MetricsCollector
import metrics.MetricsListener

import shadedselection.SecondaryTrackListFactory
import shadedselection.ShadedSelectionParams
import shadedselection.ShadedTrackInfoEntry

import playercodec.PlayerCodecInfo
import playercodec.PlayerCodecUtil
import playercodec.PreferencesWrapper

import handlers.SuccessReceiver

import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.TopicManager
import net.pubnative.lite.sdk.api.RequestManager
import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity
import net.pubnative.lite.sdk.contentinfo.AdFeedbackView
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.models.AdRequest
import net.pubnative.lite.sdk.models.AdRequestFactory
import net.pubnative.lite.sdk.models.Topic
import net.pubnative.lite.sdk.mraid.MRAIDView
import net.pubnative.lite.sdk.provider.TopicProvider
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import net.pubnative.lite.sdk.utils.browser.BrowserActivity

import ads.admob2.RewardedAdapter

import rtb.RtbContext

import seeking.SeekTimeConverter
import seeking.StreamMetadata

import selection.SelectionParams
import selection.TrackInfoEntry
import selection.TrackListFactory

import shadedutil.BuildInfo

import source.LoadInfo

import taskcallbacks.TaskCallback

import widget.InputView

/**
 * The delegate is stored untyped, and each override casts it, so the object passed in decides
 * which callbacks can run without failing; kind is read only by get, getScore, invoke and
 * onExpandFailed.
 */
class TaggedCallback(
    @JvmField val delegate: Any,
    @JvmField val kind: Int
) : TaskCallback, ShadedScoreProvider<Any?>, ListenerEvent<Any?>, SecondaryTrackListFactory,
    PreferencesWrapper<Any?>, HyBidAdvertisingId.Listener,
    OnDatabaseResetListener, TopicProvider.Callback, AdRequestFactory.Callback,
    MRAIDView.OnExpandCreativeFailListener, BrowserActivity.WebViewCloseListener,
    OnUserEarnedRewardListener, TrackListFactory, Executable, OnSuccessListener<Any?>,
    SeekTimeConverter, HyBid.InitialisationListener, YNManager.ActionLoad {

    /**
     * The event timestamp is discarded, and only delegate and kind are kept.
     */
    constructor(eventTime: EventTimestamp, delegate: Any, kind: Int) : this(delegate, kind)

    /**
     * Every argument except loadData is dropped and kind is fixed at 7, which makes invoke copy
     * the load coroutine's type into loadErrorType.
     */
    constructor(
        eventTime: EventTimestamp,
        loadInfo: LoadInfo,
        loadData: RewardedLoadCoroutine,
        error: IOException,
        wasCanceled: Boolean
    ) : this(loadData, 7)

    /**
     * Builds one TrackInfoEntry per track in track order, all sharing the delegate as
     * SelectionParams. supportedTrackFormats needs at least trackGroup.length entries or indexing
     * throws, and extra entries are ignored; for example, three tracks with supports [4, 4, 0]
     * yield entries for indices 0, 1 and 2 carrying 4, 4 and 0.
     */
    override fun buildTrackList(
        groupIndex: Int,
        trackGroup: PlayerTrackGroup,
        supportedTrackFormats: IntArray
    ): ImmutableList<Any?> {
        val trackList = ImmutableList.builder<Any?>()
        for (i in 0 until trackGroup.length) {
            val trackFormatSupport: Int = supportedTrackFormats[i]
            trackList.add(
                TrackInfoEntry(
                    groupIndex,
                    trackGroup,
                    i,
                    this.delegate as SelectionParams,
                    trackFormatSupport
                )
            )
        }
        return trackList.build()
    }

    override fun onFailure(error: Throwable) {
    }

    /**
     * Mirrors buildTrackList for the shaded track group, producing ShadedTrackInfoEntry items with
     * the delegate cast as ShadedSelectionParams.
     */
    override fun buildSecondaryTrackList(
        groupIndex: Int,
        trackGroup: ShadedTrackGroup,
        supportedTrackFormats: IntArray
    ): ImmutableList<Any?> {
        val trackList = ImmutableList.builder<Any?>()
        for (i in 0 until trackGroup.length) {
            val trackFormatSupport: Int = supportedTrackFormats[i]
            trackList.add(
                ShadedTrackInfoEntry(
                    groupIndex,
                    trackGroup,
                    i,
                    this.delegate as ShadedSelectionParams,
                    trackFormatSupport
                )
            )
        }
        return trackList.build()
    }

    /**
     * Returns false if the permission request throws; otherwise it builds a content payload for
     * the delegate InputView and returns true only when Y_2.l returns null for it.
     */
    fun commitContent(
        inputContentInfo: ContentInfoWrapper,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        var opts = opts
        // Flag 1 asks for a read-URI permission grant on the committed content
        if (Build.VERSION.SDK_INT >= 25 && flags and 1 != 0) {
            try {
                inputContentInfo.impl.requestPermission()
            } catch (e: Exception) {
                return false
            }
            val inputContentInfoUri = inputContentInfo.impl.unwrap() as Parcelable
            // Bundle(opts) copies the caller's extras, so the info key is added to the copy and
            // the caller's Bundle stays unchanged.
            opts = if (opts == null) {
                Bundle()
            } else {
                Bundle(opts)
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoUri)
        }

        val clip = ClipData(
            inputContentInfo.impl.getDescription(),
            ClipData.Item(inputContentInfo.impl.getContentUri())
        )

        // Source 2 marks the content as coming from an input method
        val builder: c_2
        // Both branches receive the same clip and source value 2; only how the builder is
        // constructed differs by API level.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = PlatformContentBuilder(clip, 2)
        } else {
            val fallbackBuilder = d_2()
            builder = fallbackBuilder
            fallbackBuilder.b = clip
            fallbackBuilder.c = 2
        }
        // The link URI and the extras are applied after either builder is chosen, and opts may
        // still be null when the permission branch was skipped.
        builder.a(inputContentInfo.impl.getLinkUri())
        builder.setExtras(opts)
        val payload = builder.build()

        return Y_2.l(
            this.delegate as InputView,
            payload
        ) == null
    }

    /**
     * Hands this adapter and the argument to CommonUtils.executeSafely.
     */
    override fun execute(o: Any?) = CommonUtils.executeSafely(this, o)

    /**
     * Names the unsupported enum constant for kinds 0, 1 and 2, and any other kind takes the
     * ScaleType branch; for example, kind 2 with EventName X gives "Unsupported EventName - X".
     */
    override fun get(): Any = when (kind) {
        0 -> "Unsupported TaskName - ${(delegate as Rendering.Phase.Event.Task.TaskName).name}"
        1 -> "Unsupported ViewComponentType - ${(delegate as Rendering.Phase.ViewComponent.ViewComponentType).name}"
        2 -> "Unsupported EventName - ${(delegate as Rendering.Phase.Event.EventName).name}"
        else -> "Unsupported ScaleType - ${(delegate as Rendering.Image.ScaleType).name}"
    }

    /**
     * Scores 1 only when the codec's MIME type equals the format's MIME type or its fallback MIME
     * type, and the codec supports both the format and its profile; otherwise it scores 0. Kind 4
     * uses the bidmachine media3 types, and any other kind uses the androidx types. Because &&
     * short-circuits, the support checks run only after a MIME match.
     */
    override fun getScore(o: Any?): Int {
        return when (kind) {
            4 -> {
                val codecInfo = o as ShadedCodecInfo
                val format = this.delegate as io.bidmachine.media3.common.b_2
                val mimeType = format.n
                val codecMimeType = codecInfo.mimeType
                if ((codecMimeType.equals(mimeType) || codecMimeType.equals(ShadedCodecUtil.fallbackMimeType(format))) &&
                    codecInfo.supportsFormat(format, false) &&
                    codecInfo.supportsProfile(format)
                ) 1 else 0
            }

            else -> {
                val codecInfo = o as PlayerCodecInfo
                val format = this.delegate as androidx.media3.common.b_2
                val mimeType = format.n
                val codecMimeType = codecInfo.mimeType
                if ((codecMimeType.equals(mimeType) || codecMimeType.equals(PlayerCodecUtil.fallbackMimeType(format))) &&
                    codecInfo.supportsFormat(format, false) &&
                    codecInfo.supportsProfile(format)
                ) 1 else 0
            }
        }
    }

    /**
     * In every branch the listener must be a MetricsCollector.
     */
    override fun invoke(listener: Any?) {
        val m = listener as MetricsListener
        when (kind) {
            7 -> {
                val collector = m as MetricsCollector
                collector.loadErrorType = (delegate as RewardedLoadCoroutine).type
            }

            // Overwrites any earlier pending error rather than keeping the first one.
            8 -> (m as MetricsCollector).pendingError = delegate as PlaybackError

            else -> {
                // Counters accumulate across calls; for example, droppedFrames 5 plus
                // droppedBuffers 2 becomes 7.
                val collector = m as MetricsCollector
                val stats = delegate as DecoderStats
                collector.droppedFrames += stats.droppedBuffers
                collector.renderedFrames += stats.renderedBuffers
            }
        }
    }

    /**
     * Passes the delegate as an Application to HyBid.b.
     */
    override fun onDatabaseReset() {
        HyBid.b(this.delegate as android.app.Application)
    }

    override fun onExecute(o: Any?) {
        (this.delegate as io.bidmachine.iab.vast.activity.e_2).a()
    }

    /**
     * Kind 19 targets the activity, and every other kind targets the view.
     */
    override fun onExpandFailed() {
        when (kind) {
            19 -> AdFeedbackActivity.a(this.delegate as AdFeedbackActivity)
            else -> AdFeedbackView.a(this.delegate as AdFeedbackView)
        }
    }

    /**
     * Both values may be null and are forwarded unchanged.
     */
    override fun onHyBidAdvertisingIdFinish(advertisingId: String?, advertisingIdEnabled: Boolean?) {
        DeviceInfo.a(
            this.delegate as DeviceInfo,
            advertisingId,
            advertisingIdEnabled
        )
    }

    /**
     * A true result maps to LoadState.Wrapped and a false one to LoadState.TextPair before being
     * handed to the AdSession2 delegate.
     */
    override fun onInitialisationFinished(result: Boolean) {
        val once = if (result) {
            LoadState.Wrapped()
        } else {
            LoadState.TextPair()
        }
        (this.delegate as AdSession2).invoke(once)
    }

    /**
     * Any error other than None is mapped and reported as a load failure, and no bid price is read
     * in that case.
     */
    override fun onLoad(error: YNEnumActionError) {
        if (error != YNEnumActionError.None) {
            (this.delegate as BannerAdapter).reportLoadFailure(ErrorMapper.mapLoadError(error))
        } else {
            // Each link of the chain is null-safe, so a missing context, seat bid or bid list, or
            // a null from ListUtils.firstOrNull, leaves the price null while the load is still
            // reported.
            val bidResponse = (this.delegate as BannerAdapter).rtbContextLazy.value as RtbContext?

            val firstBid = bidResponse?.seatBid?.bid?.let {
                ListUtils.firstOrNull(it) as RtbResponseBody.SeatBid.Bid?
            }
            // bidPrice is assigned before reportLoaded is called, so it is already set, possibly
            // to null, when reportLoaded runs.
            val bid = firstBid?.price

            (this.delegate as BannerAdapter).bidPrice = bid

            (this.delegate as BannerAdapter).reportLoaded()
        }
    }

    /**
     * Forwards the created request to RequestManager.a together with the delegate manager.
     */
    override fun onRequestCreated(adRequest: AdRequest) {
        RequestManager.a(this.delegate as RequestManager, adRequest)
    }

    /**
     * The topic list, which may be null, is passed to TopicManager.a unchanged.
     */
    override fun onResult(o: List<Topic>?) {
        TopicManager.a(this.delegate as TopicManager, o)
    }

    /**
     * Passes the delegate as a SuccessReceiver, together with the result, to B1_2.a.
     */
    override fun onSuccess(o: Any?) {
        B1_2.a(this.delegate as SuccessReceiver, o)
    }

    /**
     * The reward item's type and amount are never read, because grantReward takes no argument.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (this.delegate as RewardedAdapter).grantReward()
    }

    /**
     * Passes the delegate activity to BrowserActivity.b when the web view asks to close.
     */
    override fun onWebViewCloseRequested() {
        BrowserActivity.b(this.delegate as BrowserActivity)
    }

    /**
     * Converts microseconds to a sample position by multiplying by sampleRate before dividing by
     * 1000000, then passes it to BuildInfo.constrain with bounds 0 and totalSamples - 1. For
     * example, 500000 µs at 44100 Hz gives 22050 before bounding.
     */
    override fun timeUsToTargetTime(positionUs: Long): Long {
        val overridePos = (delegate as StreamMetadata)
        return BuildInfo.constrain(
            positionUs * overridePos.sampleRate / 1000000L,
            0L,
            overridePos.totalSamples - 1L
        )
    }
}
