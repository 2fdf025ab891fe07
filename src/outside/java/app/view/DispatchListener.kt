/*
 * Routes callbacks from many unrelated interfaces (ad revenue, window insets, caption and subtitle
 * writers, player listener events, time conversion) through one class. The class's [kind] code and
 * untyped [target] pick the behaviour. Each method casts [target] to the type it expects, so
 * calling a method on a listener built with another kind fails with a ClassCastException.
 * Constructors only record kind and target. In several methods the else arm takes every kind not
 * listed.
 */
package app.view

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ads.ActivityHolder
import app.ads.AdOverlayListener
import app.ads.Logger
import app.ads.PlayerController2
import app.ads.ResultHandler
import app.callback.RevenueCallback
import app.legacy.analytics.EventTime
import app.legacy.analytics.MetricsListener
import app.legacy.core.DecoderStats
import app.legacy.core.PlayerEventRelay
import app.legacy.extractor.LegacyCaptionWriter
import app.legacy.extractor.StreamInfo
import app.legacy.extractor.TrackWriter
import app.legacy.mp4.FragmentedExtractor
import app.legacy.player.PlaybackError
import app.legacy.player.PlaybackSettings
import app.legacy.player.PlayerListener
import app.legacy.player.PlayerMetadata
import app.legacy.player.PlayerTracks
import app.legacy.source.LoadData
import app.legacy.source.LoadInfo
import app.legacy.text.CueBatch
import app.legacy.util.LegacyParsableBuffer
import app.legacy.util.ListenerEvent
import app.legacy.util.ValueConsumer
import app.media.SeiCaptionWriter
import app.media.SeiConsumer
import app.media.mp4.FragmentedMediaExtractor
import app.media.seek.TargetTimeConverter
import app.snapshot.SnapshotRegistry
import app.text.CueSample
import app.text.SubtitleWriter
import app.text.TimedCues
import app.text.codec.CueSerializer
import app.util.ValueHolder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.chartboost.sdk.view.FullscreenAdActivity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.collect.ImmutableList
import ads.admob.AdMobRevenue
import ads.applovin.AppLovinHelper
import ads.applovin.InterstitialAdapter
import ads.applovin.MaxAdapter
import ads.applovin.RewardedAdapter
import ads.adx.AdxInterstitialAdapter
import ads.adx.AdxRewardedAdapter
import app.ads2.BannerAdListener
import app.ads2.FullScreenAdListener
import util.MediaMath
import util.ParsableBuffer
import java.io.IOException

// Shared callback object; [kind] selects which behaviour applies to [target].
class DispatchListener : SeiConsumer, OnSuccessListener<Any?>,
    OnPaidEventListener, ValueConsumer<Any?>, AdOverlayListener,
    OnApplyWindowInsetsListener, TargetTimeConverter, MaxAdRevenueListener, ListenerEvent<Any?> {
    /**
     * Selects the branch in invoke, onPaidEvent, dispatchSeek and onAdRevenuePaid; every other
     * callback ignores it.
     */
    val kind: Int
    val target: Any?

    constructor(eventTime: EventTime, loadInfo: LoadInfo, loadData: LoadData, error: IOException, wasCanceled: Boolean) {
        // Fixed at 24 so invoke copies the LoadData's data type into MetricsListener.ioErrorType;
        // the event time, load info, error and cancel flag are not kept.
        kind = 24
        target = loadData
    }

    constructor(eventTime: EventTime, value: Any?, type: Int) {
        kind = type
        target = value
    }

    constructor(value: Any?, type: Int) {
        kind = type
        target = value
    }

    override fun onClosed() {
        FullscreenAdActivity.g
        val controller = target as PlayerController2?
        controller?.onPlayerClosed()
    }

    override fun accept(value: Any?) {
        // Every cue batch is serialized and stored in the writer's samples, whether or not it is
        // written out now.
        val timedCues = value as TimedCues
        val writer = target as SubtitleWriter
        val startTimeUs = timedCues.startTimeUs
        val cueList: ImmutableList<*> = timedCues.cues
        val data = CueSerializer.encode(timedCues.durationUs, cueList)
        val sample = CueSample(data, startTimeUs)
        writer.samples.add(sample)
        // A batch that starts before a set seek time is only stored; with seekTimeUs 5,000,000, a
        // batch at 4,000,000 is kept but not written, while one at 5,000,000 is written.
        val seekTimeUs = writer.seekTimeUs
        // -9223372036854775807L marks an unset seek time.
        if (seekTimeUs == -9223372036854775807L || timedCues.startTimeUs >= seekTimeUs) {
            writer.writeSample(sample)
        }
    }

    fun dispose() {
        val observer = target as Function2<*, *, *>
        // Reads and reassigns applyObservers inside the lock so this read-remove-write cannot
        // interleave with other code holding the same lock.
        synchronized(SnapshotRegistry.lock) {
            SnapshotRegistry.applyObservers = SnapshotRegistry.applyObservers - observer
        }
    }

    override fun invoke(listener: Any?) {
        // Kinds 18 to 22 forward to PlayerListener, 24 and 25 update MetricsListener, and any
        // other kind stores target as the pending PlaybackError.
        when (kind) {
            18 -> (listener as PlayerListener).onMetadataChanged(target as PlayerMetadata)
            19 -> (listener as PlayerListener).onTracksChanged(target as PlayerTracks)
            20 -> (listener as PlayerListener).onCues(target as CueBatch)
            21 -> (listener as PlayerListener).onMetadataChanged((target as PlayerEventRelay).player.metadata)
            22 -> (listener as PlayerListener).onPlaybackSettingsChanged(target as PlaybackSettings)
            24 -> {
                val metrics = listener as MetricsListener
                metrics.ioErrorType = (target as LoadData).dataType
            }
            25 -> {
                val metrics = listener as MetricsListener
                val droppedFrames = metrics.droppedFrames
                val stats = target as DecoderStats
                // Adds this decoder's counts to the running totals; for example, 3 dropped so far
                // plus 2 dropped buffers gives 5.
                metrics.droppedFrames = droppedFrames + stats.droppedBuffers
                metrics.playedFrames += stats.renderedBuffers
            }
            else -> (listener as MetricsListener).pendingError = target as PlaybackError
        }
    }

    override fun onPaidEvent(adValue: AdValue) {
        // Kind 4 reads the banner listener's ad view, kind 5 an interstitial, any other kind a
        // rewarded ad; each writes the converted AdValue onto its adapter's model only when that
        // model is non-null.
        when (kind) {
            4 -> {
                val listener = target as BannerAdListener
                listener.adapter.adsModel?.revenuePrecisionRaw =
                    AdMobRevenue.fromAdValue(adValue, listener.adView.responseInfo)
            }
            else -> {
                if (kind != 5) {
                    val listener2 = target as FullScreenAdListener
                    val adapter2 = listener2.adsAdapter as AdxRewardedAdapter
                    adapter2.adsModel?.revenuePrecisionRaw =
                        AdMobRevenue.fromAdValue(adValue, (listener2.adObj as RewardedAd).responseInfo)
                    return
                }
                val listener3 = target as FullScreenAdListener
                val adapter3 = listener3.adsAdapter as AdxInterstitialAdapter
                adapter3.adsModel?.revenuePrecisionRaw =
                    AdMobRevenue.fromAdValue(adValue, (listener3.adObj as InterstitialAd).responseInfo)
                return
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun dispatchSeek(timeUs: Long, buffer: LegacyParsableBuffer) {
        // Kind 3 writes to a FragmentedExtractor's caption outputs; any other kind expects a
        // ValueHolder whose payload is an array of TrackWriter.
        when (kind) {
            3 -> {
                LegacyCaptionWriter.writeCaptions(timeUs, buffer, (target as FragmentedExtractor).captionOutputs)
            }
            else ->
                LegacyCaptionWriter.writeCaptions(timeUs, buffer, (target as ValueHolder).payload as Array<TrackWriter>)
        }
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        // Kinds 12, 14 and the default store AppLovin revenue on interstitial, MaxAdapter and
        // rewarded models, skipping a null model; kind 13 hands the ad to a callback instead.
        when (kind) {
            12 -> {
                val model = (target as InterstitialAdapter).adsModel
                model?.revenuePrecisionRaw = AppLovinHelper.revenueOf(ad)
            }
            13 -> {
                (target as RevenueCallback).invoke(ad)
            }
            14 -> {
                val model = (target as MaxAdapter).adsModel
                model?.revenuePrecisionRaw = AppLovinHelper.revenueOf(ad)
            }
            else -> {
                val model = (target as RewardedAdapter).adsModel
                model?.revenuePrecisionRaw = AppLovinHelper.revenueOf(ad)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        (target as ResultHandler).invoke(result)
    }

    /**
     * Each insets change rebuilds the rendering container calculator from this activity, and the
     * same insets are returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        FullscreenAdActivity.g
        val activity = target as FullscreenAdActivity
        Logger.log("WindowInsets updated: $insets")
        activity.c?.setRenderingContainerCalculator(ActivityHolder(activity))
        return insets
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val info = target as StreamInfo
        // Converts microseconds to a sample index within the stream; 2,000,000 us at 44,100 Hz
        // gives 88,200, then clamped to 0..totalSamples - 1.
        return MediaMath.clamp(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
    }

    /**
     * Unlike dispatchSeek, this ignores kind and always targets a FragmentedMediaExtractor.
     */
    override fun consume(timeUs: Long, buffer: ParsableBuffer) {
        SeiCaptionWriter.writeCaptions(timeUs, buffer, (target as FragmentedMediaExtractor).captionOutputs)
    }
}
