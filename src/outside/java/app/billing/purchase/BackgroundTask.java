/*
 * A Runnable that packs up to three objects and a boolean, then on run dispatches by mode to one
 * of several unrelated jobs. The jobs are registering purchase callbacks on a PurchaseNotifier,
 * connecting an Android media metrics playback session to a player, or forwarding stored ad
 * arguments to ad SDK methods. The three constructors differ only in argument order, and each
 * stores the same five fields. No cast happens in a constructor; all casts happen in run, so a
 * mode paired with the wrong object types fails there with ClassCastException.
 */
package app.billing.purchase;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import request.MultiTaskCallback;
import com.applovin.impl.l1_2;
import com.applovin.impl.l2_2;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.ixtenix.felis.billing.core.domain.InAppProductDetails;
import events.EventRegistrar;
import holder.ValueHolder;
import java.util.Map;
import media.MediaPlayerImpl;
import mediametrics.MetricsCollector;
import mediametrics.MetricsReporter;
import mediametrics.PlayerSessionHolder;
import mediautil.MediaLog;
import metrics.MediaMetricsReporter;
import metrics.MetricsComponent;
import metrics.SessionHolder;
import player.PlayerImpl;
import app.billing.Product;
import product.PurchaseListener;
import util.Logger;
import app.wrapper.MultiWrapper;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 11 have their own cases, and any other value runs the
     * media metrics job in the default branch.
     */
    public final int mode;
    /**
     * The roles of first, second and third depend on mode, and the casts in run fix which type
     * each must have.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * In the two metrics jobs it decides whether the reporter is added as a player listener. In
     * every other mode it is passed through to the target call.
     */
    public final boolean flag;

    public BackgroundTask(Object obj, Object obj2, Object obj3, boolean z, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.flag = z;
    }

    /**
     * Job for mode 2, where first is a Context, second a PlayerImpl and third a SessionHolder. It
     * creates a playback session from the media_metrics system service, optionally adds a reporter
     * to the player, then publishes the session id into the holder.
     */
    private final void registerMediaMetricsListener() {
        Context context = (Context) this.first;
        boolean register = this.flag;
        PlayerImpl player = (PlayerImpl) this.second;
        SessionHolder sessionHolder = (SessionHolder) this.third;
        // getSystemService yields null when the service is not available, and the next line turns
        // that null into a null reporter.
        MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
        MediaMetricsReporter mediaMetricsReporter = mediaMetricsManager == null ? null : new MediaMetricsReporter(context, mediaMetricsManager.createPlaybackSession());
        // Without the service the method only logs a warning, and the holder keeps whatever
        // session id it had.
        if (mediaMetricsReporter == null) {
            Logger.warn("MediaMetricsService unavailable.");
            return;
        }
        // When register is false the session id is still published below; only adding the reporter
        // to the player's metrics listeners is skipped.
        if (register) {
            MetricsComponent metricsComponent = player.metrics;
            metricsComponent.listeners.add(mediaMetricsReporter);
        }
        LogSessionId sessionId = mediaMetricsReporter.session.getSessionId();
        // Locking the holder makes the check and the write one step, so two tasks cannot both find
        // the empty id and overwrite each other.
        synchronized (sessionHolder) {
            MultiWrapper multiWrapper = sessionHolder.holder;
            // Expects the holder to still hold LOG_SESSION_ID_NONE, meaning no earlier session id
            // was stored.
            Logger.check(((LogSessionId) multiWrapper.value).equals(LogSessionId.LOG_SESSION_ID_NONE));
            multiWrapper.value = sessionId;
        }
    }

    @Override
    public final void run() {
        // Several unrelated tasks share this class; mode selects which one runs.
        switch (this.mode) {
            // Mode 0: first is a PurchaseNotifier, and a ProductUpdateTask built from the Product,
            // the PurchaseListener and flag is registered on its completedTasks.
            case 0:
                EventRegistrar.register(((PurchaseNotifier) this.first).completedTasks, new ProductUpdateTask((Product) this.second, (PurchaseListener) this.third, this.flag));
                return;
            // Mode 1 makes the same registration, but with InAppProductDetails wrapped in a
            // MultiTaskCallback.
            case 1:
                EventRegistrar.register(((PurchaseNotifier) this.first).completedTasks, new MultiTaskCallback((InAppProductDetails) this.second, (PurchaseListener) this.third, this.flag));
                return;
            case 2:
                registerMediaMetricsListener();
                return;
            // Modes 3 to 8 pass flag first, then the three stored objects, cast to AppLovin
            // listener, ad, reward or error types, to static methods of l2_2.
            case 3:
                l2_2.i(this.flag, (MaxAdListener) this.first, (String) this.second, (MaxError) this.third);
                return;
            case 4:
                l2_2.J(this.flag, (MaxNativeAdListener) this.first, (MaxNativeAdView) this.second, (MaxAd) this.third);
                return;
            case 5:
                l2_2.y(this.flag, (MaxRewardedAdListener) this.first, (MaxAd) this.second, (MaxReward) this.third);
                return;
            case 6:
                l2_2.m(this.flag, (MaxNativeAdListener) this.first, (String) this.second, (MaxError) this.third);
                return;
            case 7:
                l2_2.v(this.flag, (MaxAdExpirationListener) this.first, (MaxAd) this.second, (MaxAd) this.third);
                return;
            case 8:
                l2_2.l(this.flag, (MaxAdListener) this.first, (MaxAd) this.second, (MaxError) this.third);
                return;
            // Mode 9 forwards the stored objects to EventServiceImpl.a, with flag as the last
            // argument.
            case 9:
                EventServiceImpl.a((EventServiceImpl) this.first, (l1_2) this.second, (Map) this.third, this.flag);
                return;
            // Modes 10 and 11 forward to static methods of r_2 and h_2. flag is the second
            // argument for the first and the last argument for the second.
            case 10:
                com.ironsource.sdk.controller.v_2.r_2.c((com.ironsource.sdk.controller.v_2.r_2) this.first, this.flag, (String) this.second, (String) this.third);
                return;
            case 11:
                com.vungle.ads.internal.network.h_2.a((com.vungle.ads.internal.network.h_2) this.first, (com.vungle.ads.internal.network.g_2) this.second, (String) this.third, this.flag);
                return;
            // The default branch repeats the mode 2 job for a MediaPlayerImpl and a
            // PlayerSessionHolder, logging through MediaLog. Any unlisted mode, for example 12,
            // therefore needs those types in second and third.
            default:
                {
                    Context context = (Context) this.first;
                    boolean register = this.flag;
                    MediaPlayerImpl player = (MediaPlayerImpl) this.second;
                    PlayerSessionHolder sessionHolder = (PlayerSessionHolder) this.third;
                    MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                    MetricsReporter metricsReporter = mediaMetricsManager == null ? null : new MetricsReporter(context, mediaMetricsManager.createPlaybackSession());
                    if (metricsReporter == null) {
                        MediaLog.warn("MediaMetricsService unavailable.");
                        return;
                    }
                    if (register) {
                        MetricsCollector metricsCollector = player.metrics;
                        metricsCollector.listeners.add(metricsReporter);
                    }
                    LogSessionId sessionId = metricsReporter.session.getSessionId();
                    // Uses the same lock, check, then write order as registerMediaMetricsListener.
                    synchronized (sessionHolder) {
                        ValueHolder valueHolder = sessionHolder.holder;
                        MediaLog.check(((LogSessionId) valueHolder.value).equals(LogSessionId.LOG_SESSION_ID_NONE));
                        valueHolder.value = sessionId;
                    }
                    return;
                }
        }
    }

    /**
     * Constructor with flag second. For example, new BackgroundTask(a, true, b, c, 3) stores a as
     * first, b as second and c as third.
     */
    public BackgroundTask(Object obj, boolean z, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.first = obj;
        this.flag = z;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Constructor with flag first. The fields end up the same as with the other two constructors.
     */
    public BackgroundTask(boolean z, Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.flag = z;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
