/*
 * Packs many unrelated deferred actions into one callable. The kind value picks the branch and
 * fixes how payload, target and extra are cast, so arguments that do not match the kind fail with
 * ClassCastException when invoked. The branches cover navigation results, ad loading, composer
 * state swaps, frame list assembly, an atomic counter, network callback removal, certificate
 * cleaning, entry replay, work progress updates and XML parsing. Several branches return Unit,
 * kinds 2 and 10 return null, and kinds 4, 8, 11, 12 and the fallback return their delegate's
 * result.
 */
package app.navigation

import Gh.K0_2
import L.o1_2
import L.s_2
import L.t1_2
import L.y0_2
import Z.buildTrace
import adx.AdxGameWallAdapter
import adx.AdxRewardedAdapter
import adx.GameWallInterstitialLoadCallback
import android.app.Activity
import android.net.ConnectivityManager
import android.os.Bundle
import bh.t_2
import c4.C_2
import c4.U_2
import ci.n_2
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.inmobi.media.Eg_2
import com.inmobi.media.Fl
import com.inmobi.media.M0_2
import com.ixtenix.inventory.api.core.AdIconData
import errors.AdLoadError
import g3.x_2
import io.bidmachine.c0_2
import java.util.Objects
import java.util.UUID
import k4.F_2
import k4.O_2
import k4.q_2
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

/**
 * Runs one of several deferred actions, selected by [kind].
 */
@Suppress("UNCHECKED_CAST")
class TaskRunner(
    val payload: Any?,
    val target: Any?,
    val extra: Any?,
    val kind: Int
) : () -> Any? {

    /**
     * Builds a kind 3 runner from the composer, changes and context; the reference argument is not
     * kept.
     */
    constructor(composer: s_2, changes: M.a_2, context: o1_2, reference: y0_2) :
        this(composer, changes, context, 3)

    /**
     * Builds a kind 9 runner with state as payload, navigator as target and fragment as extra; the
     * entry argument is not kept.
     */
    constructor(entry: x_2, state: g3.B_2, navigator: i3.f_2, fragment: androidx.fragment.app.I_2) :
        this(state, navigator, fragment, 9)

    override fun invoke(): Any? {

        when (kind) {

            // A result is delivered only when a destination id was supplied, but navController.b()
            // is called in every case.
            0 -> {
                val destinationId = payload as Int?
                val manager = target as NavigationManager
                if (destinationId != null) {
                    manager.deliverResult(destinationId, extra as Bundle?)
                }
                manager.navController.b()
                return Unit
            }

            1 -> {
                val adapter = payload as AdxGameWallAdapter
                val requestBuilder = adapter.requestBuilder
                val activity = target as Activity
                val applicationContext = activity.applicationContext
                val adConfig = adapter.adConfig
                adapter.placementData
                val payloadData = adapter.payloadData
                // The request parameter is read from a shared ObjectRef at run time, so a value
                // written there after construction is still picked up.
                val requestParameter = (extra as Ref.ObjectRef<*>).element as String?
                val request = requestBuilder.buildRequest(
                    applicationContext,
                    adapter.requestConfig,
                    adapter.adapterConfig,
                    adConfig,
                    payloadData,
                    requestParameter
                )
                val iconUrl = adapter.placementData.iconUrl
                // Without an icon URL no ad is loaded and the adapter gets error code 9. With a
                // URL but no icon name, the load still proceeds, with iconData set to null.
                if (iconUrl != null) {
                    val iconName = adapter.placementData.iconName
                    adapter.iconData = if (iconName != null) {
                        AdIconData(adapter.placementData.placement, iconUrl, iconName)
                    } else {
                        null
                    }
                    adapter.requestBuilder
                    AdManagerInterstitialAd.load(
                        activity,
                        adapter.placementData.placement,
                        request,
                        GameWallInterstitialLoadCallback(adapter)
                    )
                } else {
                    adapter.onLoadFailed(AdLoadError(9, "Missing icon url for game wall tile icon."))
                }
                return Unit
            }

            2 -> {
                val adapter = payload as AdxRewardedAdapter
                val loadCallback = adapter.loadCallback
                // Nothing is loaded when the adapter has no load callback; the branch returns null
                // either way.
                if (loadCallback != null) {
                    val placement = adapter.placementData.placement
                    RewardedAd.load(
                        (target as Activity).applicationContext,
                        placement,
                        extra as AdManagerAdRequest,
                        loadCallback
                    )
                }
                return null
            }

            3 -> {
                val changes = target as M.a_2
                val context = extra as o1_2
                val composer = payload as s_2
                val state = composer.M_3
                // Each field replaced below is saved first and restored in a finally block,
                // innermost first, so the composer and its state get their earlier values back
                // however the inner block exits.
                val previous = state.b
                try {
                    state.b = changes
                    val savedContext = composer.G
                    val savedGroups = composer.o
                    val savedValues = composer.v
                    composer.o = null
                    composer.v = null
                    try {
                        composer.G = context
                        val savedFlag = state.e
                        try {
                            state.e = false
                            throw NullPointerException()
                        } finally {
                            state.e = savedFlag
                        }
                    } finally {
                        composer.G = savedContext
                        composer.o = savedGroups
                        composer.v = savedValues
                    }
                } finally {
                    state.b = previous
                }
            }

            4 -> {
                val anchor = payload as L.a_2?
                val writer = target as t1_2
                if (anchor != null) {
                    writer.a(writer.c(anchor) - writer.t)
                }
                val trace = writer.buildTrace()
                val lastFrame = t_2.M0(trace) as Z.c_2?
                val offset = lastFrame?.b
                var frames = (extra as M.I_2).b(offset)
                // When an offset exists and frames is non-empty, the first frame is swapped for a
                // copy that carries that offset, and the rest keep their order.
                if (offset != null && !frames.isEmpty()) {
                    val firstFrame = t_2.E0(frames) as Z.c_2
                    val rest = t_2.B0(frames as Iterable<*>, 1)
                    frames = t_2.Q0(
                        c0_2.N(firstFrame.copy(firstFrame.a, firstFrame.b, offset)) as Collection<*>,
                        rest as Iterable<*>
                    )
                }
                // The result wraps the trace followed by the adjusted frames.
                return Z.a_2(t_2.Q0(trace as Collection<*>, frames as Iterable<*>))
            }

            5 -> {
                (payload as T.d_2).a()
                val counter = (target as T.e_2).c
                val expected = (extra as Ref.IntRef).element
                var current: Int
                // Decrements the counter only while its 4-bit tag at bit 27 matches
                do {
                    // Example: with expected 2, a current value of (2 shl 27) or 5 becomes (2 shl
                    // 27) or 4. With tag 3, the same value is written back, so the loop ends with
                    // no change. It retries only if another thread changed the counter in between.
                    current = counter.get()
                } while (!counter.compareAndSet(
                        current,
                        if (((current ushr 27) and 0xf) == expected) current - 1 else current
                    )
                )
                return Unit
            }

            6 -> {
                (payload as a9.o_2).b(
                    target as Function1<Any?, Unit>,
                    extra as Function1<Any?, Unit>
                )
                return Unit
            }

            7 -> {
                // When the flag is false, nothing is unregistered and the branch just returns
                // Unit.
                if ((payload as Ref.BooleanRef).element) {
                    C_2.a()
                    (target as ConnectivityManager).unregisterNetworkCallback(extra as g4.e_2)
                }
                return Unit
            }

            8 -> {
                // Throws NullPointerException when the payload's b is null.
                val cleaner = (payload as n_2).b!!
                val certificates = (target as ci.E_2).a()
                return cleaner.a((extra as ci.a_2).h.d, certificates)
            }

            9 -> {
                val state = payload as g3.B_2
                // Each entry is passed to state.b in order. The toString calls run only when the
                // level-2 check passes, and their results are discarded.
                for (entry in (state.f.a as K0_2<*>).value as Iterable<x_2>) {
                    if (i3.f_2.l(2)) {
                        Objects.toString(entry)
                        Objects.toString(extra as androidx.fragment.app.I_2?)
                    }
                    state.b(entry)
                }
                return Unit
            }

            10 -> {
                val updater = payload as l4.t_2
                val id = target as UUID
                val workSpecId = id.toString()
                C_2.a()
                id.toString()
                val progress = extra as c4.l_2
                Objects.toString(progress)
                val database = updater.a
                database.c()
                // database.f() in the finally runs on every path after database.c(), while
                // database.q() is reached only when the lookup and update finish without throwing.
                try {
                    // A missing work spec aborts with IllegalStateException, which the catch
                    // rethrows after calling C_2.a().
                    val spec = (database.x() as O_2).d(workSpecId)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    // Progress is written only while the spec's state is RUNNING; any other state
                    // skips the write but still reaches database.q().
                    if (spec.b == U_2.RUNNING) {
                        val workProgress = k4.B_2(workSpecId, progress)
                        val dao = database.w() as F_2
                        w4.h_2.z(dao.a, false, true, q_2(2, dao, workProgress))
                    } else {
                        C_2.a()
                    }
                    database.q()
                } catch (e: Throwable) {
                    C_2.a()
                    throw e
                } finally {
                    database.f()
                }
                return null
            }

            11 -> {
                // Kinds 11 and 12 share the Fl.a name but pass a list or an IntRef as the third
                // argument, which selects different overloads.
                return Fl.a(payload as XmlPullParser, target as Fl, extra as ArrayList<Any?>)
            }

            12 -> {
                return Fl.a(payload as XmlPullParser, target as Fl, extra as Ref.IntRef)
            }

            else -> {
                // Every kind not matched above, negative values included, falls through to this
                // call, so those runners must hold a function, an M0_2 and an Eg_2.
                return com.inmobi.media.e_2.a(payload as () -> Any?, target as M0_2, extra as Eg_2)
            }
        }
    }
}
