/*
 * Maps one reusable Function1 onto many unrelated tasks. Each DispatchFunction carries an integer
 * id and two captured objects, and invoke picks a branch by id, casts first, second and the
 * incoming value to the types that branch expects, then runs it. The branches cover ad loading and
 * ad revenue events, font selection and loading, drag handling against anchors, navigation
 * entries, permission callbacks and statements run on a connection value, among others. Three
 * private helpers hold the bodies of ids 13, 24 and 26. Beyond its three read-only fields the
 * instance keeps no state of its own.
 */
package app.dispatch2

import B.P_2
import B.i0_2
import L.c1_2
import L.j1_2

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent
import com.ixtenix.felis.permissions.PermissionRequester.PermissionRequest
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.core.events.types.AdInfoEventData
import com.ixtenix.inventory.navidad.o7.config.AdAdapterConfig
import com.ixtenix.inventory.navidad.o7.config.AdSelectorConfig
import com.ixtenix.inventory.navidad.o7.config.BlockConfiguration
import com.ixtenix.inventory.navidad.o7.config.BlockConfigurationItem
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job

/**
 * The constructor fixes which branch runs and the two objects it works on, and each invoke returns
 * that branch's result. Depending on id, that result is Unit, null or a computed value. A value,
 * first or second of the wrong type fails at its cast with ClassCastException, so callers must
 * pair each id with exactly the types its branch casts to.
 */
class DispatchFunction(
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function1<Any?, Any?> {

    /**
     * Body of id 13. Under a lock on cache.a it calls put on cache.b with the request as key when
     * result.b() is true, and remove for that key otherwise, so a later false result drops an
     * earlier stored entry. Returns Unit.
     */
    private fun cacheResult(value: Any?): Any? {
        val cache = first as N0.h0_2
        val request = second as N0.g0_2
        val result = value as N0.k0_2
        synchronized(cache.a) {
            if (result.b()) {
                cache.b.put(request, result)
            } else {
                cache.b.remove(request)
            }
        }
        return Unit
    }

    /**
     * Body of id 24: calls call.c() while holding the owner's monitor, so it cannot interleave
     * with other code synchronized on that same owner. The value argument is ignored.
     */
    private fun handleIoFailure(value: Any?): Any? {
        val owner = first as fi.n_2
        val call = second as fi.h_2
        synchronized(owner) {
            call.c()
        }
        return Unit
    }

    /**
     * Body of id 26. It returns null when the entry's b is not a g3.P_2 or when navigator.navigate
     * yields null. It returns the same entry when navigate gives back its own destination.
     * Otherwise it builds a new entry for the returned destination through navigator.a().a, with
     * arguments from target.b applied to the saved state's a().
     */
    private fun navigateEntry(value: Any?): Any? {
        val backStackEntry = value as g3.x_2
        val destination = backStackEntry.b as? g3.P_2
        var result: g3.x_2? = null
        if (destination != null) {
            val savedState = backStackEntry.h
            val args: Bundle? = savedState.a()
            val navOptions = second as g3.a0_2
            val navigator = first as g3.q0_2
            val target = navigator.navigate(destination, args, navOptions, null)
            result = if (target == null) {
                null
            } else if (target != destination) {
                navigator.a().a(target, target.b(savedState.a()))
            } else {
                backStackEntry
            }
        }
        return result
    }

    /**
     * Chooses a branch by id. Ids 16, 14, 17 and 15 return null; ids 10, 12, 26, 4 and 6 return
     * their computed value; all others return Unit.
     */
    override fun invoke(value: Any?): Any? =
        when (id) {
            // ---- 3 ----
            3 -> {
                // The value is the banner AdView; both listeners are attached before loadAd so the
                // callbacks of this load reach them.
                val bannerView = value as AdView
                val bannerAdHolder = first as Fa.c_2
                // The ad listener gets only a weak reference to the holder, so that listener alone
                // does not keep the holder reachable; the paid-event listener receives the holder
                // directly.
                val weakReferenceToBanner = WeakReference(bannerAdHolder)
                val adRequest = second as AdRequest

                bannerView.adListener = Da.p_2(1, weakReferenceToBanner)
                bannerView.onPaidEventListener = Da.c_2(5, bannerAdHolder, bannerView)
                bannerView.loadAd(adRequest)
                // The holder's B field receives the view only after loadAd has been requested.
                bannerAdHolder.B = bannerView

                Unit
            }

            // ---- 16 ----
            16 -> {
                // Builds a rewarded interstitial for the adapter's zone and starts preloading it
                // with the adapter as load listener, then stores it in adapter.A. The SDK instance
                // is obtained from the application context, not from the activity in second.
                val adapter = first as Pa.e_2
                val zoneId = adapter.v.zoneId
                val context: Context = second as Activity

                // A blank zone id falls back to the default incentivized zone
                val adRewardInstance = if (zoneId != null) {
                    // trim with it <= ' ' strips spaces and every control character below a space,
                    // so a zone id such as "   " counts as blank.
                    if (zoneId.trim { it <= ' ' }.isNotEmpty()) {
                        AppLovinIncentivizedInterstitial.create(
                            zoneId,
                            AppLovinSdk.getInstance(context.applicationContext)
                        )
                    } else {
                        AppLovinIncentivizedInterstitial.create(
                            AppLovinSdk.getInstance(
                                context.applicationContext
                            )
                        )
                    }
                } else {
                    AppLovinIncentivizedInterstitial.create(
                        AppLovinSdk.getInstance(
                            context.applicationContext
                        )
                    )
                }

                adRewardInstance.preload(adapter)
                adapter.A = adRewardInstance

                null
            }

            // ---- 14 ----
            14 -> {
                // The value is the SDK instance. The view is built at BANNER size with the
                // activity from second, and the adapter is registered as click, display and load
                // listener before any ad is requested.
                val sdk = value as AppLovinSdk
                val adapter = first as Pa.a_2
                val zoneId = adapter.x.zoneId
                val adSize = AppLovinAdSize.BANNER

                val adLoaderAdView = AppLovinAdView(
                    sdk,
                    adSize,
                    second as Activity
                )

                adLoaderAdView.setAdClickListener(adapter)
                adLoaderAdView.setAdDisplayListener(adapter)
                adLoaderAdView.setAdLoadListener(adapter)

                // A non-blank zone id loads by zone. A null or blank one, for example " ", loads
                // the next ad of BANNER size. In both cases the adapter receives the load result.
                if (zoneId != null && zoneId.trim { it <= ' ' }.isNotEmpty()) {
                    sdk.adService.loadNextAdForZoneId(
                        zoneId,
                        adapter
                    )
                } else {
                    sdk.adService.loadNextAd(
                        adSize,
                        adapter
                    )
                }

                // The view goes to adapter.D only after the load request is issued; this branch
                // returns null.
                adapter.D = adLoaderAdView

                null
            }

            // ---- 17 ----
            17 -> {
                // Hands the activity, the adapter's zone id and the adapter itself to Pa.b_2.c.
                // Unlike ids 16 and 14, the zone id is passed as read, with no null or blank check
                // here.
                val adapter = first as Pa.f_2
                val zoneId = adapter.v.zoneId

                Pa.b_2.c(
                    second as Activity,
                    zoneId,
                    adapter
                )

                null
            }

            // ---- 15 ----
            15 -> {
                // Same call as id 17, but with a Pa.d_2 adapter whose zone id comes from its u
                // field.
                val adapter = first as Pa.d_2
                val zoneId = adapter.u.zoneId

                Pa.b_2.c(
                    second as Activity,
                    zoneId,
                    adapter
                )

                null
            }

            // ---- 1 ----
            1 -> {
                // Unlike id 3, the ad listener comes from the holder's j.value and the paid-event
                // listener is attached after loadAd is called. The view is stored in the holder's
                // h field.
                val bannerView = value as AdView

                val bannerAdHolder = first as Da.e_2

                bannerView.adListener = bannerAdHolder.j.value
                bannerView.loadAd(second as AdRequest)
                bannerView.onPaidEventListener = Da.c_2(0, bannerAdHolder, bannerView)

                bannerAdHolder.h = bannerView

                Unit
            }

            // ---- 27 ----
            27 -> {
                // The captured Job has its cancellation requested before the result is handed to
                // Fh.r_2.g, so the job is already cancelling by the time g runs.
                val result = value as g4.c_2

                (first as Job).cancel()
                (second as Fh.r_2).g(result)

                Unit
            }

            // ---- 2 ----
            2 -> {
                (first as Eh.d_2).c.removeCallbacks(second as Bg.l_2)

                // Id 2 only calls removeCallbacks on c for the Bg.l_2 instance; nothing is run and
                // the value is ignored.
                Unit
            }

            // ---- 24 ----
            24 -> handleIoFailure(value)

            // ---- 11 ----
            11 -> {
                // Reads the b field of the Mh.b_2 in second and passes it to c on the Mh.c_2 in
                // first; the value argument is ignored.
                val owner = (second as Mh.b_2).b

                (first as Mh.c_2).c(owner)

                Unit
            }

            // ---- 18 ----
            18 -> {
                // The value must be a List; it goes with both captured objects to V3.M_2.c, with
                // second itself being a V3.M_2.
                val list = value as List<*>

                V3.M_2.c(first as s5.c_2, second as V3.M_2, list)

                Unit
            }

            // ---- 20 ----
            20 -> {
                // When the value is false, the completion callback runs at once. When it is true,
                // the callback is only wrapped and registered on the dispatcher, so it runs
                // through that registration, not here.
                val granted = value as Boolean
                val onFinished = first as Function0<Unit>

                if (!granted) {
                    onFinished.invoke()
                } else {
                    // Zb.e_2 wraps onFinished with the argument 6 as given, and s5.c_2 wraps that
                    // result in turn before it is passed to h on dispatcher.b cast to lb.e_2.
                    val callback = Zb.e_2(onFinished, 6)

                    val dispatcher = second as s5.d_2

                    val listener = s5.c_2(callback)

                    (dispatcher.b as lb.e_2).h(listener)
                }

                Unit
            }

            // ---- 7 ----
            7 -> {
                // The value is the registry. A new G9.B_2 is built from the request's a field, the
                // G9.M_2 in second and the flag true, and is handed to the registry's b.
                val registry = value as T6.c_2
                val permission = (first as PermissionRequest).a

                registry.b(G9.B_2(permission, second as G9.M_2, true))

                Unit
            }

            // ---- 13 ----
            13 -> cacheResult(value)

            // ---- 0 ----
            0 -> {
                // Takes the packed drag delta from the value's a field and passes it through P_2's
                // reverseIfNeeded accessor before one axis is picked.
                val delta = (value as g_2.a_2).a
                val node = second as P_2
                val reversed = P_2.`_access$reverseIfNeeded_MK_Hz9U`(node, delta)
                // node.H decides which half of the packed value is used. Example: a packed value
                // of 0x3F800000_40000000 gives Float.fromBits(0x40000000) = 2.0 when Vertical, and
                // Float.fromBits(0x3F800000) = 1.0 otherwise.
                val orientation = node.H

                // The packed offset keeps x in the high 32 bits and y in the low 32 bits
                val dragDelta: Float = Float.fromBits(
                    (if (orientation == i0_2.Vertical) reversed and 0xFFFFFFFFL else reversed shr 32).toInt()
                )

                val state = (first as I.v_2).a
                val anchoredDragScope = I.n_2.`access$getAnchoredDragScope$p`(state)

                // A NaN from state.e() counts as 0. So with e() NaN and dragDelta 5.0 the target
                // is 5.0; otherwise dragDelta is added to e().
                val target =
                    (if (java.lang.Float.isNaN(state.e()))
                        0.0f
                    else
                        state.e()) + dragDelta

                // These are the smallest and largest values of the map held in state.d()'s a
                // field, and an empty map yields NaN for both. Together with the target they go
                // into c3.v_2.k.
                val minAnchor = ((state.d() as I.C_2).a as Map<*, *>).values
                    .minOfOrNull { (it as Number).toFloat() } ?: Float.NaN
                val maxAnchor = ((state.d() as I.C_2).a as Map<*, *>).values
                    .maxOfOrNull { (it as Number).toFloat() } ?: Float.NaN

                // The result of c3.v_2.k is sent through I.b_2.a with the anchored drag scope read
                // from the state, plus the fixed arguments 0.0f, 2 and null.
                I.b_2.a(anchoredDragScope, c3.v_2.k(target, minAnchor, maxAnchor), 0.0f, 2, null)

                Unit
            }

            // ---- 22 ----
            22 -> {
                // Binds each id in second to positions counted from 1, runs the statement once
                // through s0, and closes it in finally even if a bind or the run throws. Example:
                // ids [7, 9] bind 7 at 1 and 9 at 2. Every entry must be a Number, and a Long
                // beyond Int range keeps only its low 32 bits after toInt.
                val ids = second as List<*>
                val connection = value as E3.a_2
                val stmt = connection.u0(first as String)

                try {
                    var index = 1
                    for (entry in ids) {
                        stmt.g(index, (entry as Number).toInt().toLong())
                        index++
                    }
                    stmt.s0()
                } finally {
                    stmt.close()
                }

                Unit
            }

            // ---- 5 ----
            5 -> {
                // Deletes each non-null purchase by id. The dao's d adapter binds the item, the
                // statement runs, and reset is called so the same statement serves the next item;
                // Oe.d_2.A is then called with the connection after each row. use closes the
                // statement on success and on exception alike, and null entries are skipped.
                val connection = value as E3.a_2
                val dao = first as G7.n_2
                val purchases = second as ArrayList<*>
                val deleteAdapter = dao.d

                val stmt = connection.u0("DELETE FROM `purchases` WHERE `id` = ?")
                stmt.use {
                    for (item in purchases) {
                        if (item != null) {
                            deleteAdapter.bind(stmt, item)
                            stmt.s0()
                            stmt.reset()
                            Oe.d_2.A(connection)
                        }
                    }
                }

                Unit
            }

            // ---- 10 ----
            10 -> (first as M.M_2).e(value, second as String)

            // ---- 12 ----
            12 -> {
                // The value is the callback given to any asynchronous load. The request's a, c and
                // b fields are used as family, style and weight to choose the fonts below.
                val onAsyncCompletion = value as Function1<Any?, Unit>
                val resolver = first as N0.x_2
                val asyncCache = resolver.d
                val request = second as N0.g0_2
                val family = request.a
                val style = request.c
                val weight = request.b

                var result: Any?
                if (family !is N0.A_2) {
                    result = null
                } else {
                    val fonts: List<*> = family.f
                    var matching = ArrayList<Any?>(fonts.size)
                    // The first pass keeps only fonts whose b equals the requested weight and
                    // whose c passes N0.I_2.a together with the style.
                    for (i in 0 until fonts.size) {
                        val font = fonts[i]
                        val candidate = font as N0.c0_2
                        if (candidate.b == weight && N0.I_2.a(candidate.c, style)) {
                            matching.add(font)
                        }
                    }

                    // No exact match: pick the closest available weight among the fonts of the requested style
                    if (matching.isEmpty()) {
                        val sameStyle = ArrayList<Any?>(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if (N0.I_2.a((font as N0.c0_2).c, style)) {
                                sameStyle.add(font)
                            }
                        }
                        // When no font has the style, every font of the family becomes a
                        // candidate, so a style mismatch alone never empties the pool.
                        val candidates: List<*> = if (sameStyle.isNotEmpty()) sameStyle else fonts
                        val weightValue = weight.a

                        // One of three weight searches runs, chosen by weight.a against N0.Q_2.f
                        // and N0.Q_2.g. Here, on a negative result, the nearest candidate value
                        // below the request wins, and the nearest above is used only when none is
                        // below. Example with candidate a values 3 and 7 and a requested 5:
                        // closestBelow ends as 3, so only fonts with that weight are kept.
                        if (weight.a(N0.Q_2.f) < 0) {
                            var closestBelow: N0.Q_2? = null
                            var closestAbove: N0.Q_2? = null
                            for (i in 0 until candidates.size) {
                                val fontWeight = (candidates[i] as N0.c0_2).b
                                val order = fontWeight.a.compareTo(weightValue)
                                val candidateValue = fontWeight.a
                                if (order < 0) {
                                    if (closestBelow == null || candidateValue.compareTo(closestBelow.a) > 0) {
                                        closestBelow = fontWeight
                                    }
                                } else {
                                    // This is the not-below side, so <= holds only on equality; an
                                    // exact value sets both variables and ends the scan at once.
                                    if (candidateValue.compareTo(weightValue) <= 0) {
                                        closestBelow = fontWeight
                                        closestAbove = closestBelow
                                        break
                                    }
                                    if (closestAbove == null || candidateValue.compareTo(closestAbove.a) < 0) {
                                        closestAbove = fontWeight
                                    }
                                }
                            }
                            // The lower neighbour is preferred; the higher one is used only when
                            // nothing lower exists.
                            if (closestBelow == null) {
                                closestBelow = closestAbove
                            }
                            matching = ArrayList(candidates.size)
                            for (i in 0 until candidates.size) {
                                val font = candidates[i]
                                if ((font as N0.c0_2).b == closestBelow) {
                                    matching.add(font)
                                }
                            }
                        } else if (weight.a(N0.Q_2.g) > 0) {
                            // When weight.a(N0.Q_2.g) is positive, the same scan runs but the
                            // preference flips: the nearest value above wins whenever one exists.
                            // With candidates 3 and 7 and a requested 5, the fonts with 7 are
                            // kept.
                            var closestBelow: N0.Q_2? = null
                            var closestAbove: N0.Q_2? = null
                            for (i in 0 until candidates.size) {
                                val fontWeight = (candidates[i] as N0.c0_2).b
                                val order = fontWeight.a.compareTo(weightValue)
                                val candidateValue = fontWeight.a
                                if (order < 0) {
                                    if (closestBelow == null || candidateValue.compareTo(closestBelow.a) > 0) {
                                        closestBelow = fontWeight
                                    }
                                } else {
                                    if (candidateValue.compareTo(weightValue) <= 0) {
                                        closestBelow = fontWeight
                                        closestAbove = closestBelow
                                        break
                                    }
                                    if (closestAbove == null || candidateValue.compareTo(closestAbove.a) < 0) {
                                        closestAbove = fontWeight
                                    }
                                }
                            }
                            // closestAbove overrides closestBelow whenever it was found, including
                            // the exact-match case where both hold the same weight.
                            if (closestAbove != null) {
                                closestBelow = closestAbove
                            }
                            matching = ArrayList(candidates.size)
                            for (i in 0 until candidates.size) {
                                val font = candidates[i]
                                if ((font as N0.c0_2).b == closestBelow) {
                                    matching.add(font)
                                }
                            }
                        } else {
                            // Remaining case: the search first considers only candidates whose
                            // value is not above N0.Q_2.g. Among those, the nearest value at or
                            // above the request is preferred, and the nearest below is used only
                            // when none is found.
                            val upperLimit: N0.Q_2? = N0.Q_2.g
                            var closestBelow: N0.Q_2? = null
                            var closestAbove: N0.Q_2? = null
                            for (i in 0 until candidates.size) {
                                val fontWeight = (candidates[i] as N0.c0_2).b
                                if (upperLimit == null || fontWeight.a.compareTo(upperLimit.a) <= 0) {
                                    val order = fontWeight.a.compareTo(weightValue)
                                    val candidateValue = fontWeight.a
                                    if (order < 0) {
                                        if (closestBelow == null || candidateValue.compareTo(closestBelow.a) > 0) {
                                            closestBelow = fontWeight
                                        }
                                    } else {
                                        if (candidateValue.compareTo(weightValue) <= 0) {
                                            closestBelow = fontWeight
                                            closestAbove = closestBelow
                                            break
                                        }
                                        if (closestAbove == null || candidateValue.compareTo(closestAbove.a) < 0) {
                                            closestAbove = fontWeight
                                        }
                                    }
                                }
                            }
                            if (closestAbove != null) {
                                closestBelow = closestAbove
                            }
                            matching = ArrayList(candidates.size)
                            for (i in 0 until candidates.size) {
                                val font = candidates[i]
                                if ((font as N0.c0_2).b == closestBelow) {
                                    matching.add(font)
                                }
                            }
                            // If the restricted search matched nothing, for instance because every
                            // candidate lies above N0.Q_2.g, the same search is repeated over
                            // candidates at or above N0.Q_2.g.
                            if (matching.isEmpty()) {
                                val lowerLimit: N0.Q_2? = N0.Q_2.g
                                var heavierBelow: N0.Q_2? = null
                                var heavierAbove: N0.Q_2? = null
                                for (i in 0 until candidates.size) {
                                    val fontWeight = (candidates[i] as N0.c0_2).b
                                    if (lowerLimit == null || fontWeight.a.compareTo(lowerLimit.a) >= 0) {
                                        val order = fontWeight.a.compareTo(weightValue)
                                        val candidateValue = fontWeight.a
                                        if (order < 0) {
                                            if (heavierBelow == null || candidateValue.compareTo(heavierBelow.a) > 0) {
                                                heavierBelow = fontWeight
                                            }
                                        } else {
                                            if (candidateValue.compareTo(weightValue) <= 0) {
                                                heavierBelow = fontWeight
                                                heavierAbove = heavierBelow
                                                break
                                            }
                                            if (heavierAbove == null || candidateValue.compareTo(heavierAbove.a) < 0) {
                                                heavierAbove = fontWeight
                                            }
                                        }
                                    }
                                }
                                if (heavierAbove != null) {
                                    heavierBelow = heavierAbove
                                }
                                matching = ArrayList(candidates.size)
                                for (i in 0 until candidates.size) {
                                    val font = candidates[i]
                                    if ((font as N0.c0_2).b == heavierBelow) {
                                        matching.add(font)
                                    }
                                }
                            }
                        }
                    }

                    val fontLoader = asyncCache.a
                    val platformLoader = resolver.a
                    // The chosen fonts, which may be empty if the family has none, go to N0.D_2's
                    // firstImmediatelyAvailable accessor along with both loaders and resolver.f.
                    // Its a part is treated as the list still to load, and its b part as the value
                    // usable now.
                    val loadResult = N0.D_2.`_access$firstImmediatelyAvailable`(
                        matching,
                        request,
                        fontLoader,
                        platformLoader,
                        resolver.f
                    )
                    val remaining = loadResult.a as List<*>?
                    val immediate = loadResult.b
                    // A null list means nothing is left to load, so the immediate value is wrapped
                    // in N0.j0_2 with false and returned straight away.
                    if (remaining == null) {
                        result = N0.j0_2(immediate, false, 2, null)
                    } else {
                        // Otherwise an N0.l_2 is built with the remaining fonts, the immediate
                        // value, the request and onAsyncCompletion. It is launched through Dh.k_2
                        // on asyncCache.b with UNDISPATCHED, and the caller receives it wrapped in
                        // N0.i0_2.
                        val asyncLoader = N0.l_2(remaining, immediate, request, asyncCache.a, onAsyncCompletion, platformLoader)
                        Dh.k_2.`launch$default`(asyncCache.b, null, Dh.M_2.UNDISPATCHED, N0.C_2(asyncLoader, null), 1, null)
                        result = N0.i0_2(asyncLoader)
                    }
                }

                // Fall back to the platform typeface for default and generic families
                if (result == null) {
                    // An N0.A_2 family always sets result above, so only other family types reach
                    // this fallback. A null family or an N0.q_2 uses typefaceFactory.b with weight
                    // and style only, and an N0.T_2 uses typefaceFactory.a with the family as
                    // well. Any other family type yields no typeface and ends in
                    // IllegalStateException.
                    val platformResolver = resolver.e
                    val fallbackFamily = request.a
                    val typefaceFactory = platformResolver.a
                    val typefaceResult: N0.j0_2?
                    if (fallbackFamily != null && fallbackFamily !is N0.q_2) {
                        typefaceResult = if (fallbackFamily !is N0.T_2) {
                            null
                        } else {
                            val typeface: Typeface = typefaceFactory.a(fallbackFamily, weight, style)
                            N0.j0_2(typeface, false, 2, null)
                        }
                    } else {
                        val typeface: Typeface = typefaceFactory.b(weight, style)
                        typefaceResult = N0.j0_2(typeface, false, 2, null)
                    }
                    if (typefaceResult == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    result = typefaceResult
                }

                result
            }

            // ---- 9 ----
            9 -> {
                // Under a lock on the recomposer's d, the close cause from second is stored in f
                // and w_4 is moved to c1_2.ShutDown. A job failure from value is passed to
                // app.media.V_2.i together with the close cause only when both exist and the
                // failure is not a CancellationException. When second is null, f becomes null
                // whatever the value holds.
                val recomposer = first as j1_2

                synchronized(recomposer.d) {
                    var closeCause = second as Throwable?
                    var jobCause = value as Throwable?
                    if (closeCause != null) {
                        if (jobCause != null) {
                            if (jobCause is CancellationException) {
                                jobCause = null
                            }
                            if (jobCause != null) {
                                app.media.V_2.i(closeCause, jobCause)
                            }
                        }
                    } else {
                        closeCause = null
                    }
                    recomposer.f = closeCause
                    recomposer.w_4.i(null, c1_2.ShutDown)
                }

                Unit
            }

            // ---- 4 ----
            4 -> {
                // Looks up at most one purchase with the given pId and maps its columns into a
                // Purchase. It returns null when s0 reports no row, and the statement is closed in
                // finally on both paths.
                val productId = first as String
                val dao = second as G7.n_2
                val connection = value as E3.a_2
                val stmt = connection.u0("SELECT * FROM purchases WHERE pId = ? LIMIT 1")

                val purchase: Purchase? = try {
                    stmt.o(1, productId)

                    // Column positions are looked up by name through V1.b_2.p before any row is
                    // read.
                    val idIndex = V1.b_2.p(stmt, "id")
                    val pIdIndex = V1.b_2.p(stmt, "pId")
                    val tIdIndex = V1.b_2.p(stmt, "tId")
                    val tIndex = V1.b_2.p(stmt, "t")
                    val pIndex = V1.b_2.p(stmt, "p")
                    val prSIndex = V1.b_2.p(stmt, "prS")
                    val vSIndex = V1.b_2.p(stmt, "vS")
                    val vDIndex = V1.b_2.p(stmt, "vD")
                    val iPIndex = V1.b_2.p(stmt, "iP")
                    val cIndex = V1.b_2.p(stmt, "c")
                    val pTIndex = V1.b_2.p(stmt, "pT")

                    if (stmt.s0()) {
                        val rowId = stmt.getLong(idIndex)
                        val pId = stmt.a0(pIdIndex)
                        // tId, p, vD, c and pT become null when the column is SQL NULL; id, pId,
                        // t, prS, vS and iP are read without a null check.
                        val tId = if (stmt.isNull(tIdIndex)) null else stmt.a0(tIdIndex)
                        val t = stmt.a0(tIndex)
                        val p = if (stmt.isNull(pIndex)) null else stmt.a0(pIndex)
                        // prS and vS are read as Long, narrowed to Int, and turned into state
                        // values by G7.b_2.b and G7.b_2.d respectively.
                        val prS = stmt.getLong(prSIndex).toInt()
                        val converters = dao.c
                        val processingState = G7.b_2.b(prS)
                        val verificationState = G7.b_2.d(stmt.getLong(vSIndex).toInt())
                        val verificationData: PurchaseVerificationDataImpl? =
                            converters.c(if (stmt.isNull(vDIndex)) null else stmt.a0(vDIndex))
                        // iP is held as an integer: any non-zero value, for example 1, reads as
                        // true, and 0 as false.
                        val iP = stmt.getLong(iPIndex).toInt() != 0
                        val c = if (stmt.isNull(cIndex)) null else stmt.a0(cIndex)
                        val pT = if (stmt.isNull(pTIndex)) null else stmt.a0(pTIndex)

                        Purchase(rowId, pId, tId, t, p, processingState, verificationState, verificationData, iP, c, pT)
                    } else {
                        null
                    }
                } finally {
                    stmt.close()
                }

                purchase
            }

            // ---- 6 ----
            6 -> {
                // Answers whether any purchase row has vS equal to the given state's ordinal.
                // Because rows are matched by ordinal, reordering the G7.o_2 constants would
                // change which rows match.
                val verificationState = second as G7.o_2
                val connection = value as E3.a_2

                val stmt = connection.u0("SELECT EXISTS(SELECT id FROM purchases WHERE vS = ?)")

                try {
                    // The result is false when s0 returns false, and true only when the first
                    // column is non-zero.
                    stmt.g(1, verificationState.ordinal.toLong())

                    stmt.s0() && stmt.getLong(0).toInt() != 0
                } finally {
                    stmt.close()
                }
            }

            // ---- 8 ----
            8 -> {
                (first as L.z_2).v(value)

                (second as w.M_2?)?.d(value)

                // Id 8 passes the value to v on the L.z_2 in first, then to d on second only when
                // second is not null.
                Unit
            }

            // ---- 21 ----
            21 -> {
                // Builds and sends at most one ad-info event. Nothing is sent when adapter.k is
                // null or no price can be found. The price comes from the first source that
                // applies: bid extras on the ad unit info, price extras in the value's map, or the
                // rank configured for this adapter.
                val extrasMap = value as Map<*, *>?
                val adapter = first as Tb.j
                val appServices = second as Ba.c_2
                var event: bc.b_2? = null
                val adUnitInfo = adapter.k
                if (adUnitInfo != null) {
                    val bidExtras: Map<*, *>? = adUnitInfo.f()?.e
                    val adProviderId = adapter.a
                    var revenuePartner: Any? = adProviderId
                    val adUnit: AdUnits = adUnitInfo.e
                    val price: String?
                    val precision: bc.d_2
                    val revenueSource: bc.f_2
                    // Bid extras are used unless they are empty or their adProvider is the one
                    // excluded here. winningBid is divided by 1000 and printed with ten decimals
                    // in Locale.ENGLISH, so the separator is always a dot. Example: "2.5" becomes
                    // "0.0025000000". An unparsable bid leaves price null, so no event is sent.
                    if (bidExtras != null && bidExtras.isNotEmpty() && bidExtras["adProvider"] != "Amazon") {
                        // This re-reads the extras through adapter.k; only if that read yields
                        // null does the estimate from adapter.h() apply.
                        val winningExtras = adapter.k?.f()?.e
                        if (winningExtras != null) {
                            val winningBid = winningExtras["winningBid"] as String?
                            val bid = winningBid?.toDoubleOrNull()
                            price = if (bid != null) {
                                String.format(Locale.ENGLISH, "%.10f", bid / 1000)
                            } else {
                                null
                            }
                            revenuePartner = winningExtras["revenuePartner"]
                            precision = bc.d_2.PRECISE
                            revenueSource = bc.f_2.O7HB
                        } else {
                            val estimatedPrice = adapter.h()
                            price = estimatedPrice?.toString()
                            precision = bc.d_2.ESTIMATED
                            revenueSource = bc.f_2.O7RANKS
                        }
                    } else if (extrasMap != null && extrasMap["price"] != null) {
                        // Second source: a non-null price key in the value's map, with partner and
                        // precision read from the same map, and bc.c_2.a turning the precision
                        // text into a precision value.
                        price = extrasMap["price"]?.toString()
                        revenuePartner = extrasMap["revenuePartner"]?.toString()
                        val pricePrecision = extrasMap["pricePrecision"]?.toString()
                        precision = bc.c_2.a(pricePrecision)
                        revenueSource = bc.f_2.PARTNER
                    } else {
                        // Without a reported price, use the rank configured for this adapter
                        val config: InventoryConfig? = (appServices.a as rc.s_2).c()
                        // The selector for this ad unit is searched for an adapter config whose a
                        // equals revenuePartner, which still holds the provider id here. Its own
                        // list is searched first; when that list is empty, each block is tried in
                        // order, stopping at the first block with a match.
                        var adapterConfig: AdAdapterConfig? = null
                        if (config != null) {
                            val selectorConfig: AdSelectorConfig? = config.a(adUnit)
                            if (selectorConfig != null) {
                                if (selectorConfig.a().isNotEmpty()) {
                                    adapterConfig = selectorConfig.a()
                                        .firstOrNull { (it as AdAdapterConfig).a == revenuePartner } as AdAdapterConfig?
                                } else {
                                    val blockConfiguration: BlockConfiguration? = selectorConfig.b
                                    val items = blockConfiguration?.a
                                    if (items != null) {
                                        for (item in items as List<BlockConfigurationItem>) {
                                            val found = item.a()
                                                .firstOrNull { (it as AdAdapterConfig).a == revenuePartner } as AdAdapterConfig?
                                            if (found != null) {
                                                adapterConfig = found
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        val rank = adapterConfig?.r
                        price = if (rank != null) {
                            // Example: a rank of 250 gives "0.2500000000". With no config or no
                            // rank, price stays null and no event is sent.
                            String.format(Locale.ENGLISH, "%.10f", rank.toDouble() / 1000)
                        } else {
                            null
                        }
                        precision = bc.d_2.ESTIMATED
                        revenueSource = bc.f_2.O7RANKS
                        // For rank-based prices the reported partner is adapter.b, not the
                        // provider id used in the lookup above.
                        revenuePartner = adapter.b
                    }

                    // Takes the first entry of bc.l_2.f whose c equals this precision and whose b
                    // equals this source; with no such entry the type is PARTNER_UNKNOWN.
                    val samePrecision = ArrayList<Any?>()
                    for (entry in bc.l_2.f) {
                        if ((entry as bc.l_2).c == precision) {
                            samePrecision.add(entry)
                        }
                    }
                    val revenueType = samePrecision
                        .firstOrNull { (it as bc.l_2).b == revenueSource } as bc.l_2? ?: bc.l_2.PARTNER_UNKNOWN

                    if (price != null) {
                        val adTimestamp = adUnitInfo.g()
                        val adSelectorId = adUnitInfo.c
                        val partner = revenuePartner as String?
                        val source = revenueType.b
                        // Currency defaults to "USD" when the value's map is null or lacks
                        // priceCurrency. A non-numeric sequence becomes null rather than failing.
                        val currency = extrasMap?.get("priceCurrency")?.toString() ?: "USD"
                        val eventType = bc.h_2.IMPRESSION_EVENT
                        val lifetimeRevenue = extrasMap?.get("lifetimeRevenue")?.toString()
                        val sequence = extrasMap?.get("sequence")?.toString()?.toIntOrNull()
                        val adUnitStamp = adUnitInfo.a
                        val eventData = AdInfoEventData(
                            adSelectorId,
                            adUnitStamp,
                            partner,
                            source,
                            revenueType,
                            currency,
                            precision,
                            price,
                            eventType,
                            lifetimeRevenue,
                            sequence
                        )
                        val adUnitId = adUnit.id
                        // eventData is passed to c on the object dc.a_2.a().a returns for
                        // AdInfoEventData::class.java, and that result becomes the event payload.
                        val payload = dc.a_2.a().a.a(AdInfoEventData::class.java).c(eventData)
                        // The event's last argument is the result of adUnit.type.a over the
                        // BANNER, INTERSTITIAL, REWARDED and AUTO_NEWS types.
                        val isTrackedType = adUnit.type
                            .a(ya.b_2.BANNER, ya.b_2.INTERSTITIAL, ya.b_2.REWARDED, ya.b_2.AUTO_NEWS)
                        event = bc.b_2(
                            "ad-info",
                            "navidad-info",
                            adUnitId,
                            adProviderId,
                            adTimestamp,
                            revenueType.a,
                            price,
                            payload,
                            0L,
                            isTrackedType
                        )
                    } else {
                        event = null
                    }
                }
                if (event != null) {
                    // Only a built event reaches appServices.c.a; every path that leaves price
                    // null, or finds adapter.k null, sends nothing.
                    appServices.c.a(event)
                }

                Unit
            }

            // ---- 23 ----
            23 -> {
                // Hands the connection and the analytics event from second to r on the b field of
                // the c8.k_2 in first.
                val connection = value as E3.a_2
                (first as c8.k_2).b.r(connection, second as O7AnalyticsEvent)

                Unit
            }

            // ---- 25 ----
            25 -> {
                // Configures the navigation builder. After the four option fields are reset, and
                // only for a g3.T_2 destination, it walks the sequence that yh.n_2.D builds from
                // the destination. The walk stops at the first element equal to the c of
                // controller.b.i().
                val builder = value as g3.c0_2
                val options = builder.a
                options.i = 0
                options.j = 0
                options.k = -1
                options.l = -1
                val destination = first as g3.P_2
                if (destination is g3.T_2) {
                    val hierarchy = yh.n_2.D(g3.a_2(3), destination).iterator()
                    val controller = second as g3.D_2
                    while (true) {
                        if (!hierarchy.hasNext()) {
                            // Reached only when no element matched. If g3.D_2.i is true, the last
                            // element of the sequence built from controller.b.j() supplies
                            // builder.d through its b.e, and builder.f becomes true. An empty
                            // sequence throws NoSuchElementException.
                            if (g3.D_2.i) {
                                val graph = controller.b.j()
                                val graphHierarchy = yh.n_2.D(g3.a_2(4), graph).iterator()
                                if (!graphHierarchy.hasNext()) {
                                    throw NoSuchElementException("Sequence is empty.")
                                }
                                var last = graphHierarchy.next()
                                while (graphHierarchy.hasNext()) {
                                    last = graphHierarchy.next()
                                }
                                builder.d = (last as g3.P_2).b.e
                                builder.f = true
                            }
                            break
                        }
                        val entry = hierarchy.next() as g3.P_2
                        val current = controller.b.i()
                        // A match ends the walk without touching builder.d or builder.f.
                        if (entry == current?.c) {
                            break
                        }
                    }
                }

                Unit
            }

            // ---- 26 ----
            26 -> navigateEntry(value)

            // ---- 28 ----
            28 -> {
                // Same shape as id 23: the connection and the k4.a_2 in second go to r on the b
                // field of the k4.e_2 in first.
                val connection = value as E3.a_2
                (first as k4.e_2).b.r(connection, second as k4.a_2)

                Unit
            }

            else -> {
                // Every id not listed above, such as 19, lands here and expects a k4.j in first
                // and a k4.f_2 in second. An unlisted id paired with other types fails at these
                // casts.
                val connection = value as E3.a_2
                (first as k4.j).b.r(connection, second as k4.f_2)

                Unit
            }
        }
}
