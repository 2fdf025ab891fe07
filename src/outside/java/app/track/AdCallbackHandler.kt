/*
 * Routes callbacks from many unrelated interfaces through one class, each instance choosing its
 * behaviour from the integer type and the untyped target given at construction. Most methods cast
 * target to the object that callback needs: a Resources for track labels, a RealPlanner for
 * connection search, an AuctionTask for bid results, a CoordinatorLayout for insets, a menu
 * delegate for menu events, or an ad adapter, listener or tracker for ad events. A handler must
 * therefore be built with the target that matches the callbacks it will receive, or the cast
 * throws. The ad event methods compare type with 14 or 15 to pick the target class. The
 * companion's failCallback is shared state that the two report functions read to notify the
 * listener of the held fullscreen ad.
 */
package app.track

import adapters.InterstitialAdapter
import adapters.RewardedAdapter
import adevents.AdapterListener
import adlisteners.AdLoadListener
import adlisteners.AdShowListener
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.adapter.AdEventListener
import app.error.AdError2
import app.media.MediaUtils
import app.view.CommonUtils
import app.wrapper.AdapterHolder
import banner.BannerCallback
import bidding.AuctionTask
import cache.LinkedCache
import com.android.installreferrer.api.InstallReferrerStateListener
import com.ironsource.M_2
import com.ixtenix.inventory.api.core.AdUnits
import connection.ConnectionFinder
import connection.Planner
import connection.PooledConnection
import connection.RealPlanner
import content.ContentLoader
import coordinator.BehaviorLayoutParams
import crypto.CryptoSettings
import drm.DrmEventDispatcher
import drm.DrmSessionError
import errors.LoadError
import fullscreen.FullscreenAd
import http.HttpBody
import io.bidmachine.M0_2
import io.bidmachine.NetworkAdUnitManager
import io.bidmachine.protobuf.AdCacheControl
import io.bidmachine.protobuf.AdCachePlacementControl
import io.bidmachine.y0_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import lifecycle.AdEventTracker
import locator.SegmentLocator
import logging.Logger
import menu.MenuBase
import menu.MenuBuilderCallback
import menu.MenuPresenterCallback
import mime.MediaConstants
import mime.MimeTypeUtils
import pool.ObjectPool
import renderer.RendererCallback
import rest.ResponseCallback
import rest.RestCall
import rest.RestResponse
import segments.SegmentIndex
import timeline.TimeMapping
import util.ActivityDelegate
import util.ToolbarDelegate

/**
 * type is compared in the ad callbacks and in the type-only constructor; target is cast again on
 * every use, so assigning a different object later changes what every callback works on.
 */
class AdCallbackHandler private constructor(@JvmField val type : Int, @JvmField var target : Any?) : SegmentIndex, RendererCallback,
    ResponseCallback, TimeMapping, AdShowListener, AdLoadListener, ConnectionFinder, MenuPresenterCallback, MenuBuilderCallback,
    OnApplyWindowInsetsListener, AdapterListener, M0_2, InstallReferrerStateListener {
    /**
     * flag is ignored and target starts null, so any callback that casts target throws until
     * target is assigned.
     */
    constructor(type : Int, flag : Boolean) : this(type, null) {
    }
    /**
     * Same as the primary constructor with the two parameters in the opposite order.
     */
    constructor(target : Any?, type : Int) : this(type, target) {
    }
    /**
     * Builds a default target from the type: 25 gets ObjectPool(8), 20 a SparseArray, 6 an
     * AtomicReference holding null, and every other type LinkedCache(5, 1.0F, false, 0).
     */
    constructor(type : Int) : this(type, when (type) {
        25 -> ObjectPool(8)
        20 -> SparseArray<Any>()
        6 -> AtomicReference<Any?>(null)
        else -> LinkedCache(5, 1.0F, false, 0)
    }) {
    }

    /**
     * Uses type 13 with the Resources as target, which is what buildLanguageString,
     * buildRoleString, getTrackName and joinLabels cast it to.
     */
    constructor(resources : Resources) : this(13, resources) {
    }

    private fun stubN(){
    }

    private fun stubO() {
    }

    /**
     * Forwards the menu to the activity window's callback with panel id 108, and returns true even
     * when that callback is null.
     */
    override fun openMenu(builder: MenuBase): Boolean {
        var delegate = target as ActivityDelegate
        var callback=delegate.window.callback
        callback?.onMenuOpened(108,builder)
        return true
    }

    override fun onAdProviderReady(units: AdUnits, adProviderId: String) {
        
    }

    override fun getOffsetUs(long: Long, long2: Long): Long {
        return 1
    }

    fun onDecoderReleased(e_2: DrmEventDispatcher) {
    }

    /**
     * Builds the display label for a track's language, falling back to its label.
     */
    fun buildLanguageString(format: androidx.media3.common.b_2): String {
        // A null or empty language, or the tag "und", yields no language part.
        val language = format.d
        val displayName: String
        if (!TextUtils.isEmpty(language) && "und" != language) {
            val locale = Locale.forLanguageTag(language)
            // Locale.Category exists from API 24; older releases fall back to the plain default
            // locale.
            val displayLocale: Locale = if (Build.VERSION.SDK_INT >= 24) {
                Locale.getDefault(Locale.Category.DISPLAY)
            } else {
                Locale.getDefault()
            }
            var name = locale.getDisplayName(displayLocale)
            if (!TextUtils.isEmpty(name)) {
                try {
                    // Capitalise the first code point only.
                    val offset = name.offsetByCodePoints(0, 1)
                    name = name.substring(0, offset).uppercase(displayLocale) + name.substring(offset)
                } catch (e: IndexOutOfBoundsException) {
                }
            } else {
                name = ""
            }
            displayName = name
        } else {
            displayName = ""
        }
        // The language name and role labels are joined first; only when both are empty is the
        // format's b value used, and if that is empty too the result is an empty string.
        var result = joinLabels(displayName, buildRoleString(format))
        if (TextUtils.isEmpty(result)) {
            val label = format.b
            result = if (!TextUtils.isEmpty(label)) label else ""
        }
        return result
    }

    /**
     * Each set bit of the format's f value adds one string resource, joined in this order: bit 2,
     * bit 4, bit 8, then either bit of 0x440. Example: f = 6 joins the bit-2 and bit-4 strings,
     * and f = 0 returns an empty string.
     */
    fun buildRoleString(format: androidx.media3.common.b_2): String {
        val resources = target as Resources
        var roles = if ((format.f and 2) != 0) resources.getString(2132017346) else ""
        val flags = format.f
        if ((flags and 4) != 0) {
            roles = joinLabels(roles, resources.getString(2132017349))
        }
        if ((flags and 8) != 0) {
            roles = joinLabels(roles, resources.getString(2132017348))
        }
        return if ((flags and 0x440) != 0) joinLabels(roles, resources.getString(2132017347)) else roles
    }

    fun getCryptoInfo(): CryptoSettings? {
        return null;
    }

    fun getDecoder(): DrmSessionError {
        return target as DrmSessionError
    }

    fun getDrmUuid(): UUID {
        return MediaConstants.EMPTY_UUID
    }

    fun getPriority(): Int = 1

    /**
     * Builds a label from format fields, treating -1 as unset, and falls back to language-based
     * strings when every part is empty.
     */
    fun getTrackName(format: androidx.media3.common.b_2): String {
        var trackType = MimeTypeUtils.getTrackType(format.n)
        val channelCount = format.F
        val height = format.v
        val width = format.u
        if (trackType == -1) {
            // Infer the track type from the codecs and the format's dimensions or audio fields.
            val codecs = format.k
            var videoMime: String? = null
            if (codecs != null) {
                // The first codec that maps to a video MIME type decides type 2 and stops the
                // search; audio codecs are looked for only when no codec is video.
                for (codec in MediaUtils.splitCodecs(codecs)) {
                    val mime = MimeTypeUtils.getMediaMimeType(codec)
                    if (mime != null && MimeTypeUtils.isVideo(mime)) {
                        videoMime = mime
                        break
                    }
                }
            }
            if (videoMime == null) {
                var audioMime: String? = null
                if (codecs != null) {
                    for (codec in MediaUtils.splitCodecs(codecs)) {
                        val mime = MimeTypeUtils.getMediaMimeType(codec)
                        if (mime != null && MimeTypeUtils.isAudio(mime)) {
                            audioMime = mime
                            break
                        }
                    }
                }
                // With no audio codec either, a known width or height means type 2, an unset
                // channel count together with an unset G value leaves -1, and anything else means
                // type 1.
                trackType = if (audioMime == null) {
                    if (width != -1 || height != -1) {
                        2
                    } else if (channelCount == -1 && format.G == -1) {
                        -1
                    } else {
                        1
                    }
                } else {
                    1
                }
            } else {
                trackType = 2
            }
        }
        val resources = target as Resources
        val bitrate = format.j
        val name: String
        // A type-2 label joins the role labels, a width-by-height string when both are known, and
        // the bitrate divided by 1e6 when set (2500000 becomes 2.5).
        if (trackType == 2) {
            name = joinLabels(
                buildRoleString(format),
                if (width != -1 && height != -1) resources.getString(2132017345, width, height) else "",
                if (bitrate != -1) resources.getString(2132017343, bitrate / 1e6f) else ""
            )
        } else if (trackType == 1) {
            // Counts 1, 2, 6 or 7, and 8 each have their own string; any other count of at least 1
            // shares one string, and an unset count adds nothing.
            val channels = if (channelCount != -1 && channelCount >= 1) {
                when (channelCount) {
                    1 -> resources.getString(2132017344)
                    2 -> resources.getString(2132017353)
                    6, 7 -> resources.getString(2132017355)
                    8 -> resources.getString(2132017356)
                    else -> resources.getString(2132017354)
                }
            } else {
                ""
            }
            name = joinLabels(
                buildLanguageString(format),
                channels,
                if (bitrate != -1) resources.getString(2132017343, bitrate / 1e6f) else ""
            )
        } else {
            // Any other type, including one still -1 after inference, uses only the language
            // string.
            name = buildLanguageString(format)
        }
        // When every part was empty, a non-blank language tag is passed into a formatting string;
        // otherwise a fixed string resource is returned.
        if (name.isNotEmpty()) {
            return name
        }
        val language = format.d
        return if (language != null && language.trim { it <= ' ' }.isNotEmpty()) {
            resources.getString(2132017358, language)
        } else {
            resources.getString(2132017357)
        }
    }

    /**
     * Skips empty items and nests the rest pairwise, left to right, through the
     * media_track_list_item format: for a, b and c the result is format(format(a, b), c). With no
     * non-empty item it returns an empty string.
     */
    fun joinLabels(vararg items: String): String {
        var description = ""
        for (item in items) {
            if (item.isNotEmpty()) {
                if (TextUtils.isEmpty(description)) {
                    description = item
                } else {
                    description = (target as Resources).getString(R.string.media_track_list_item, description, item)
                }
            }
        }
        return description
    }

    fun onDecoderInit(e_2: DrmEventDispatcher) {
    }

    fun supportsMime(s: String): Boolean = false

    override fun adjustPosition(l: Long, l1: Long): Long = l1

    /**
     * Tries plans from the RealPlanner in target until one connects, and returns what
     * handleSuccess gives for it.
     */
    override fun execute(): PooledConnection {
        var throwable: IOException? = null

        // Cancellation is checked before each attempt; once the call is canceled the loop ends
        // with IOException("Canceled").
        while (!(target as RealPlanner).call.canceled) {
            try {
                val plan = (target as RealPlanner).plan()
                // Connect the plan unless it is already usable.
                if (!plan.isReady) {
                    // The TLS step runs only when the TCP step produced neither a follow-up plan
                    // nor a failure.
                    var connectResult = plan.connectTcp()
                    if (connectResult.nextPlan == null && connectResult.throwable == null) {
                        connectResult = plan.connectTlsEtc()
                    }
                    val nextPlan = connectResult.nextPlan
                    val failure = connectResult.throwable
                    if (failure != null) throw failure
                    // A follow-up plan goes to the front of deferredPlans, and the loop starts
                    // again without recording any failure.
                    if (nextPlan != null) {
                        (target as RealPlanner).deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }

                // A plan that was already ready, or that connected with no follow-up, is finished
                // here.
                return plan.handleSuccess()
            } catch (e: IOException) {
                // The first IOException is kept and later ones are attached to it as suppressed,
                // so the final throw carries every failure.
                if (throwable == null) {
                    throwable = e
                } else {
                    throwable.addSuppressed(e)
                }
                // When the planner has nothing left to try, the collected exception is thrown;
                // otherwise the loop tries again.
                if (!(target as RealPlanner).hasNext()) {
                    throw throwable!!
                }
            }
        }

        throw IOException("Canceled")
    }

    override fun getStartUs(l: Long, l1: Long): Long = 0

    /**
     * Ignores the given code and message and reports a fixed error with code 3, to a
     * BannerCallback target for type 15 and to an AdEventListener target for every other type.
     */
    override fun onCreativeError(i: Int, errorMessage: String) {
        when ( type) {
            15 -> {
                val error = AdError2(
                    3,
                    "Failure loading creative into o7 renderer"
                )
                (target as BannerCallback).onError(error)
            }
            else  -> {
                val error = AdError2(
                    3,
                    "Failure loading creative into o7 renderer"
                )
                (target as AdEventListener).onError(error)
            }
        }
    }

    override fun getLastTimeUs(long: Long, long2: Long): Long {
        return -9223372036854775807L;
    }

    override fun getSampleQueue(long: Long): SegmentLocator {
        return target as SegmentLocator
    }

    /**
     * Handles an auction response for the AuctionTask in target: records whether the task is still
     * live, adds the response to the shared cache when its cache control is enabled, then hands it
     * on or leaves it.
     */
    override fun g(adResponse: io.bidmachine.m_2) {
        val request = target as AuctionTask
        // Live means not completed, not canceled, and the owner still reachable through its weak
        // reference; j then receives 2 when live and 1 otherwise.
        val isOnline: Boolean = !(request.completed as AtomicBoolean).get() && !(request.canceled as AtomicBoolean).get() && (request.ownerReference as WeakReference<*>).get() != null

        adResponse.j(if (isOnline) 2 else 1)

        val cacheManager = io.bidmachine.p_2.a()
        if (adResponse.k == AdCacheControl.AD_CACHE_CONTROL_ENABLED) {
            Logger.log("AdResponseManager", io.bidmachine.d_2(adResponse, 17))
            // The list in cacheManager.b is scanned and changed only while the lock on
            // cacheManager.a is held.
            synchronized(cacheManager.a) {
                val adRequestInfo = adResponse.c

                var nonReadyResponse: io.bidmachine.m_2? = null
                var readyResponse: io.bidmachine.m_2? = null
                var foundReadyCount = 0
                var matchingAdRequestCount = 0

                // Among cached responses whose parameters match this request, it counts matches;
                // for g() == 1 it keeps the one with the smallest i.c, ties keeping the earlier;
                // for g() == 2 it counts them and keeps the first one found.
                @Suppress("UNCHECKED_CAST")
                for (response in cacheManager.b as ArrayList<io.bidmachine.m_2>) {
                    if (!adRequestInfo.isParametersMatched(response.c)) {
                        continue
                    }
                    matchingAdRequestCount++
                    if (response.g() == 1) {
                        if (readyResponse != null && !(readyResponse.i.c > response.i.c)) {
                            continue
                        }
                        readyResponse = response
                    } else if (response.g() == 2) {
                        foundReadyCount++
                        if (nonReadyResponse == null) {
                            nonReadyResponse = response
                        }
                    }
                }

                // Pick the cached response to evict if the placement's cache is full.
                var evictCandidate: io.bidmachine.m_2?
                if (adResponse.g() == 2 && nonReadyResponse != null) {
                    // When the new response also has g() == 2 and the number of such responses
                    // reaches the placement's max retain count, or 2 when that is not positive,
                    // the first of them gets j(1). The ready response becomes the candidate if its
                    // i.c is no larger, else the first one does. Example: ready at 3 against first
                    // at 5 picks the ready one.
                    val adsType: String = adRequestInfo.adsType.name
                    val adCachePlacementControl = io.bidmachine.p_2.d[adsType] as AdCachePlacementControl?
                    val cacheMaxRetain = adCachePlacementControl?.getMaxRetainCount() ?: 0
                    if (foundReadyCount >= (if (cacheMaxRetain > 0) cacheMaxRetain else 2)) {
                        nonReadyResponse.j(1)
                        evictCandidate = if (readyResponse != null && !(readyResponse.i.c > nonReadyResponse.i.c)) {
                            readyResponse
                        } else {
                            nonReadyResponse
                        }
                    } else {
                        evictCandidate = readyResponse
                    }
                } else {
                    evictCandidate = readyResponse
                }

                val adsType: String = adRequestInfo.adsType.name
                val adCachePlacementControl = io.bidmachine.p_2.d[adsType] as AdCachePlacementControl?
                val cacheMaxSize = adCachePlacementControl?.getMaxCacheSize() ?: 0
                // Eviction applies only when matching entries reach the placement's max cache
                // size, or 8 when that is not positive, and a candidate exists. A new response
                // with a lower i.c than the candidate leaves the block without being added.
                if (matchingAdRequestCount >= (if (cacheMaxSize <= 0) 8 else cacheMaxSize) && evictCandidate != null) {
                    if (!(adResponse.i.c >= evictCandidate.i.c)) {
                        return@synchronized
                    }
                    // The evicted entry gets h(true) before it is removed from the list.
                    evictCandidate.h(true)
                    cacheManager.b.remove(evictCandidate)
                }

                // Reached when no eviction was needed, after an eviction, or when the limit is
                // reached but no candidate was found.
                cacheManager.b.add(adResponse)
            }
        }

        // A task that is not live only gets adResponse.i(); it is not released here, and no
        // request is told.
        if (!isOnline) {
            adResponse.i()
        } else {
            (request.networkAdUnitManager as NetworkAdUnitManager).notifyNetworkAuctionResult(adResponse.n)

            // With no request found, j receives 1 and nothing is processed; the task is released
            // in both cases.
            val reference = request.findCallback()
            if (reference != null) {
                val mainRequest = reference as io.bidmachine.g_2
                val ad = mainRequest.c
                // The auction URL is set before the success is processed.
                ad.setAuctionUrl(mainRequest.a)
                ad.processApiRequestSuccess(adResponse)
            } else {
                adResponse.j(1)
            }

            request.release()
        }
    }

    override fun getTimeUs(long: Long): Long {
        var long = 0L
        return long
    }

    override fun onAdDataReceived(units: AdUnits, adProviderId: String) {
    }

    /**
     * Reports a failed auction: passes null as the network result, clears the auction, forwards
     * the error with the request's b value to the request found by findCallback, and releases the
     * task even when no request is found.
     */
    override fun i(error: LoadError) {
        val request = target as AuctionTask
        (request.networkAdUnitManager as NetworkAdUnitManager).notifyNetworkAuctionResult(null)
        (request.networkAdUnitManager as NetworkAdUnitManager).notifyNetworkClearAuction()
        val reference = request.findCallback()
        if (reference != null) {
            val mainRequest = reference as io.bidmachine.g_2
            mainRequest.c.processApiRequestLoadedFail(mainRequest.b, error)
        }

        request.release()
    }

    override fun getLatestUs(long: Long, long2: Long): Long {
        return 0
    }

    override fun onAdDismissed(units: AdUnits, adProviderId: String, boolean2: Boolean) {
      (target as AdEventTracker).adDismissed(adProviderId,boolean2)
    }

    /**
     * Every failure, whatever the throwable, goes to the shared reportLoadFailure, which does
     * nothing unless failCallback is set.
     */
    override fun onLoadFailed(call: RestCall, e: Throwable) {
        reportLoadFailure();
    }

    override fun getBufferedUs(long: Long): Long {
        return 1
    }

    override fun getCall(): Planner {
        return target as RealPlanner
    }

    override fun onReady() {
    }

    /**
     * Acts only when the insets differ from those stored in the layout's o value, so repeated
     * identical insets cause no relayout.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val coordinatorLayout=target as CoordinatorLayout
        var result = insets
        if (coordinatorLayout.o != result) {
            coordinatorLayout.o = result
            // A top system-window inset above zero sets p, and the layout skips drawing when p is
            // unset and it has no background.
            coordinatorLayout.p = result != null && result.getSystemWindowInsetTop() > 0
            coordinatorLayout.setWillNotDraw(!coordinatorLayout.p && coordinatorLayout.getBackground() == null)
            if (!result.isConsumed) {
                // Let the behaviors of children that fit system windows consume the insets
                val childCount = coordinatorLayout.childCount
                for (i in 0 until childCount) {
                    val child = coordinatorLayout.getChildAt(i)
                    if (child.fitsSystemWindows) {
                        val behavior = (child.layoutParams as BehaviorLayoutParams).behavior
                        if (behavior != null) {
                            result = behavior.onApplyWindowInsets(coordinatorLayout, child, result)
                            // Children after the one whose behavior consumes the insets are not
                            // offered them.
                            if (result.isConsumed()) {
                                break
                            }
                        }
                    }
                }
            }
            // The returned insets are whatever the behaviors left, or the incoming ones when
            // nothing consumed them.
            coordinatorLayout.requestLayout()
        }
        return result
    }

    override fun onCloseMenu(builder: MenuBase, allMenusClosing: Boolean) {
        val menu=target as ActivityDelegate

        menu.closeActionMenu(builder)
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Runs y0_2, built from this handler and the response code, on a new thread rather than on
        // the calling thread; disconnects are ignored.
        Thread(y0_2(this, responseCode)).start()
    }

    override fun onMenuItemSelected(builder: MenuBase, menuItem: MenuItem): Boolean {
        return false
    }

    /**
     * When the toolbar's overflow menu is showing, the window callback is told panel 108 closed;
     * otherwise it is told the menu opened only if onPreparePanel for panel 0 returns true.
     */
    override fun onMenuModeChange(builder: MenuBase) {
        val menu=target as ToolbarDelegate
        if (menu.decor.toolbar.isOverflowMenuShowing()) {
            menu.windowCallback.onPanelClosed(108, builder)
        } else if (menu.windowCallback.onPreparePanel(0, null, builder)) {
            menu.windowCallback.onMenuOpened(108, builder)
        }

    }

    /**
     * Reads a successful body fully in 1024-byte chunks and passes it as one string to
     * ContentLoader.handleContent with the loader in target.
     */
    override fun onResponseBody(call: RestCall, response: RestResponse) {
        var bodyId = target as ContentLoader
        if (response.raw.successful) {
            var body = response.body
            if (body != null) {
                try {
                    val stream = (body as HttpBody).source().inputStream()
                    val output = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = stream.read(buffer)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    // String(bytes) decodes with the platform default charset, which is UTF-8 on
                    // Android.
                    ContentLoader.handleContent(bodyId, String(output.toByteArray()));
                    return
                } catch (e: IOException) {
                    // An IOException while reading or handling reports a load failure; the finally
                    // block closes the body whether or not reading succeeded.
                    reportLoadFailure()
                } finally {
                    (body as HttpBody).close();
                }
                return
            }
        }

        // Reached for unsuccessful responses and for a null body, each of which reports a load
        // failure.
        reportLoadFailure()
    }

    /**
     * Type 14 casts target to InterstitialAdapter and any other type to RewardedAdapter;
     * notifyClicked, notifyImpression and onAdShowError use the same split, while notifyDismissed
     * and onCreativeError split on 15.
     */
    override fun notifyLoaded() {
        when ( type) {
            14 -> {
                (target as InterstitialAdapter).adapterCallback.onLoaded()
            }
            else -> {
                (target as RewardedAdapter).adapterCallback.onLoaded()
            }
        }
    }

    override fun notifyDismissed() {
        when ( type) {
            15 -> {
                (target as BannerCallback).onDismissed()
            }
            else -> {
                (target as AdEventListener).onDismissed()
            }
        }
    }

    override fun onAdShowError(str: String) {
        when (type) {
            14 -> {
                // Passes 4 and a fixed tag to M_2.r, then reports the message as error code 4 to
                // the adapter's callback.
                M_2.r( 4,  "adapterShowError")
                val adapterCallback = target as InterstitialAdapter
                CommonUtils.reportError(
                    4,
                    str,
                    adapterCallback.adapterCallback
                )
            }
            else  -> {
                M_2.r( 4,  "adapterShowError")
                val adapterCallback = target as RewardedAdapter
                CommonUtils.reportError(
                    4,
                    str,
                    adapterCallback.adapterCallback
                )
            }
        }
    }

    /**
     * The reason is dropped; only the provider id reaches the tracker.
     */
    override fun onAdShowFailed(units: AdUnits, adProviderId: String, reason:String?) {
        (target as AdEventTracker).adShowFailed(adProviderId)
    }

    override fun isExplicit(): Boolean = true

    override fun getTime(): Long = 0L

    override fun notifyClicked() {
        when (type) {
            14 -> {
                (target as InterstitialAdapter).adapterCallback.onClicked()
            }
            else  -> {
                (target as RewardedAdapter).adapterCallback.onClicked()
            }
        }
    }

    override fun notifyImpression() {
        when ( type) {
            14 -> {
                (target as InterstitialAdapter).adapterCallback.onImpression()
            }
            else -> {
                (target as RewardedAdapter).adapterCallback.onImpression()
            }
        }
    }

    override fun onAdUnitsChanged(units: AdUnits) {
    }

    override fun onAdDisplayed(units: AdUnits, adProviderId: String, map: Map<*, *>) {
        (target as AdEventTracker).adShown(units,adProviderId,map)
    }

    companion object {
        @JvmField
        var instance: AdCallbackHandler ? = null

        @JvmField
        var currentContent: PromoController? = null

        /**
         * Read by both report functions, which do nothing while it is null.
         */
        @JvmField
        var failCallback: AdapterHolder? = null

        /**
         * Reports a load failure to the listener of the held fullscreen ad, if there is one.
         */
        @JvmStatic
        fun reportLoadFailure() {
            var currentHolder = failCallback
            if (currentHolder != null) {
                // The holder's adapter is cast to FullscreenAd without a check, so a holder with
                // another adapter class throws.
                var callback = (currentHolder.adapter as FullscreenAd).listener
                if (callback != null) {
                    // Load failures go out as a warning with code 9, while show failures below go
                    // out as an error with code 4.
                    CommonUtils.reportWarning(9, "Ad failed to load", callback);
                }
            }
        }

        /**
         * Reports a show failure to the listener of the held fullscreen ad and cancels its timer.
         */
        @JvmStatic
        fun reportShowFailure() {
            val holder = failCallback ?: return
            val state = holder.adapter as FullscreenAd
            val callback = state.listener
            if (callback != null) {
                CommonUtils.reportError(4, "Ad failed to show", callback)
            }
            // Unlike reportLoadFailure, this cancels the ad's timer even when the listener is
            // null.
            state.timer.cancel();
        }
    }

}
