/*
 * Routes one two-argument callback to one of ten behaviours: cases 0 through 8, plus a fallback
 * for every other value. The branch is picked by switchCase, which is fixed when the object is
 * built. Each branch casts target and both arguments to the types it needs, so a mismatch ends in
 * ClassCastException. The class keeps no state of its own, and each branch works only on target's
 * members. Case 0 returns an updated count, case 8 and the fallback return their helper's result,
 * and every other branch returns Unit.
 */
package app.flow

import Dh.A0_2
import Dh.A_2
import Dh.B0
import Dh.M0_2
import Dh.launch
import Dh.n_2
import Dh.r_2
import Fh.q_2
import Gh.K0_2
import Ih.D_2
import Ih.y_2
import L.X0_2
import L.c1_2
import L.j1_2
import L.k_2
import L.m1
import L.u_2
import N.h_2
import T.G_2
import X.E_2
import X.z_2
import adevents.EventType
import android.os.Bundle
import banner.BannerHandler
import banner.EventMapping as BannerEventMapping
import com.inmobi.media.Ua_2
import com.inmobi.media.V5_2
import com.ixtenix.engine.lanvitec.LanviTecBindingImpl
import ad.renderer.AdPlacement
import ad.renderer.AdVisibility
import ad.renderer.EndCardView
import endcard.EventMapping
import ad.renderer.SwitchTask
import io.bidmachine.c0_2
import messaging.EngineMessenger
import w.X_2
import kotlin.coroutines.CoroutineContext

/**
 * Two-argument callback whose behaviour is picked by [switchCase];
 * [target] is the object that case works on.
 */
internal class MultiCaseLambda(
    private val target: Any,
    private val switchCase: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (switchCase) {
            0 -> {
                // Case 0 is one fold step: count is the running total, and element is one entry of
                // the emitting context, checked against the entry stored under the same key in
                // target's collectContext.
                val count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val previousElement = (target as AdInfo2).collectContext[key]

                // For the A0_2.a key, the element must descend from the stored B0 entry. Every
                // other key is settled by the identity test at the end of this case.
                if (key === A0_2.a) {
                    val job = previousElement as B0?
                    var emissionParent: B0? = null
                    // Walk up the parents of the emitting job, skipping scope coroutines
                    var current = element as B0?
                    while (current != null) {
                        // The walk stops at the first ancestor that is the expected job or is not
                        // a D_2. D_2 instances are stepped over through the parent read via
                        // M0_2.b. If the chain runs out first, emissionParent stays null.
                        if (current === job || current !is D_2) {
                            emissionParent = current
                            break
                        }
                        val handle = M0_2.b.get(current) as r_2?
                        current = handle?.parent
                    }
                    // Throws IllegalStateException unless the stop point is exactly the stored
                    // job. If both are null, the check passes.
                    check(emissionParent === job) {
                        "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $emissionParent, expected child of $job.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    // A present job adds one to the count, and a null job leaves it unchanged.
                    return if (job != null) count + 1 else count
                }
                // Int.MIN_VALUE marks an entry that is not the very same object as the stored one,
                // so equal but distinct objects still count as a mismatch.
                return if (element !== previousElement) Int.MIN_VALUE else count + 1
            }

            // Case 1 ignores both arguments and sends a fixed message with an empty payload
            // through the binding's bridge.
            1 -> {
                (((target as LanviTecBindingImpl).bridge as EngineMessenger)
                    .send("NativeInterface", "OnGameWallIconAdClosed", ""))
                return Unit
            }

            2 -> {
                // p1 is only cast, which fails for a non-Int; its value is never used.
                p1 as Int
                val owner = target as G_2

                // The three type tests are independent, so an object matching several of them runs
                // each block in turn.
                if (p2 is k_2) {
                    // owner.h is created once through X_2.a() and stored, so later calls reuse
                    // that instance.
                    val current = owner.h ?: X_2.a().also { owner.h = it }
                    current.i(p2)
                    owner.f.b(p2)
                }

                if (p2 is m1) {
                    owner.d(p2)
                }

                if (p2 is X0_2) {
                    p2.d()
                }
                return Unit
            }

            3 -> {
                val recomposer = target as j1_2
                val subscribers = p1 as Set<*>
                var continuation: n_2? = null

                synchronized(recomposer.d) {
                    // Work happens only while the state value is at or above c1_2.Idle in enum
                    // order. Below that, the set is dropped and nothing is resumed.
                    if (((j1_2.`access$get_state$p`(recomposer) as K0_2<*>).value as c1_2) >= c1_2.Idle) {
                        val scope = recomposer.i

                        // An h_2 set is read through its backing arrays; any other Set is iterated
                        // normally with the same filter.
                        if (subscribers is h_2) {
                            val elements = subscribers.a.b
                            val metadata = subscribers.a.a
                            val lastIndex = metadata.size - 2
                            // Walk the occupied slots of the set's metadata, eight per word
                            if (lastIndex >= 0) {
                                // Each Long in metadata covers eight slots, one per byte. A word
                                // that fails the mask test has no live slot and is skipped whole.
                                // Because lastIndex is size minus 2, the final word is never read.
                                var index = 0
                                while (true) {
                                    var slot = metadata[index]
                                    if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                        // Before the last word, index - lastIndex is negative, its
                                        // inv() is non-negative and ushr(31) gives 0, so 8 slots
                                        // are read. At index == lastIndex the difference is 0,
                                        // inv() is -1 and ushr(31) gives 1, so 7 slots are read.
                                        val slotCount = 8 - (index - lastIndex).inv().ushr(31)
                                        for (offset in 0 until slotCount) {
                                            // A low byte below 128 marks a live slot, whose
                                            // element sits at index*8 + offset in elements.
                                            if ((slot and 0xffL) < 128L) {
                                                val subscriber = elements[(index shl 3) + offset]
                                                // Non-E_2 subscribers always pass, while E_2 ones
                                                // pass only when h(1) returns true.
                                                if (subscriber !is E_2 || subscriber.h(1)) {
                                                    scope.d(subscriber)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        // Only the last word yields fewer than 8 slots, so a short
                                        // word ends the scan.
                                        if (slotCount != 8) {
                                            break
                                        }
                                    }
                                    if (index == lastIndex) {
                                        break
                                    }
                                    index++
                                }
                            }
                        } else {
                            subscribers.forEach { subscriber ->
                                if (subscriber !is E_2 || subscriber.h(1)) {
                                    scope.d(subscriber)
                                }
                            }
                        }

                        // u() is read while recomposer.d is still held; a null result means
                        // nothing is resumed.
                        continuation = recomposer.u()
                    }
                }

                // Resuming after the synchronized block means the resumed code runs without
                // holding recomposer.d.
                continuation?.resumeWith(Result.success(Unit))
                return Unit
            }

            4 -> {
                val subscribers = p1 as Set<*>

                // Case 4 calls g on target at most once, passing the whole set, as soon as one
                // element passes the filter: not an E_2, or an E_2 whose h(4) is true. An empty
                // set, or one with no passing element, triggers nothing.
                if (subscribers is h_2) {
                    val elements = subscribers.a.b
                    val metadata = subscribers.a.a
                    val lastIndex = metadata.size - 2
                    // Walk the occupied slots of the set's metadata, eight per word
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot = metadata[index]
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount = 8 - (index - lastIndex).inv().ushr(31)
                                for (offset in 0 until slotCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        val subscriber = elements[(index shl 3) + offset]
                                        // The early return ends the scan, so later slots are never
                                        // examined.
                                        if (subscriber !is E_2 || subscriber.h(4)) {
                                            (target as q_2).g(subscribers)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                    return Unit
                }

                // any stops at the first passing element, matching the early return of the h_2
                // path.
                if (
                    subscribers.any { subscriber ->
                        subscriber !is E_2 || subscriber.h(4)
                    }
                ) {
                    ((target as q_2)
                        .g(subscribers))
                }
                return Unit
            }

            5 -> {
                val errorCode = p1 as Int
                // A null Bundle leaves both the error code and the message null.
                val extras = p2 as Bundle?
                val placementInfo = when {
                    extras != null -> Pair(
                        extras.getString("ERROR_CODE"),
                        extras.getString("ERROR_MESSAGE"),
                    )
                    else -> null
                }
                // When fromResult returns null, no listener is called.
                val type = EventType.fromResult(
                    errorCode,
                    placementInfo?.first,
                    placementInfo?.second,
                )

                val view = target as EndCardView
                type?.let { eventType ->
                    when (EventMapping.mapping[eventType.ordinal]) {
                        // The mapping value is read from EventMapping.mapping at the event's
                        // ordinal, and values outside 1 to 8 do nothing. Loaded and shown are
                        // reported only while the view is not EXPANDED.
                        1 -> if (view.visibility.compareTo(AdVisibility.EXPANDED) != 0) {
                            view.listener.onLoaded()
                        }

                        2 -> if (view.visibility.compareTo(AdVisibility.EXPANDED) != 0) {
                            view.listener.onShown()
                        }

                        3 -> view.listener.onClicked()
                        4 -> view.listener.onCompleted()
                        5 -> view.listener.onClosed()
                        6 -> view.listener.onLoadFailed(
                            "Error code: ${type.errorCode}, message: ${type.errorMessage}",
                        )

                        7 -> view.listener.onShowFailed(
                            "Error code: ${type.errorCode}, message: ${type.errorMessage}",
                        )

                        8 -> {
                            // This runs at most once per view, because afterwards placement is
                            // INTERSTITIAL. Visibility and placement change even when no activity
                            // is available, in which case presentFullscreen is never launched.
                            if (view.placement !== AdPlacement.INTERSTITIAL) {
                                view.visibility = AdVisibility.EXPANDED
                                view.placement = AdPlacement.INTERSTITIAL

                                view.activityHolder?.activity?.also { activity ->
                                    view.scope.launch(y_2.a) {
                                        view.listener.presentFullscreen(activity)
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }

            6 -> {
                val errorCode = p1 as Int
                val extras = p2 as Bundle?
                val placementInfo = when {
                    extras != null -> Pair(
                        extras.getString("ERROR_CODE"),
                        extras.getString("ERROR_MESSAGE"),
                    )
                    else -> null
                }
                val type = EventType.fromResult(
                    errorCode,
                    placementInfo?.first,
                    placementInfo?.second,
                )

                val view = target as BannerHandler
                // Unlike case 5, this mapping has no value 8, and loaded and shown are not gated
                // on visibility.
                type?.let { eventType ->
                    when (BannerEventMapping.mapping[eventType.ordinal]) {
                        1 -> view.listener.onLoaded()
                        2 -> view.listener.onShown()
                        3 -> view.listener.onClicked()
                        4 -> view.listener.onCompleted()
                        // A close that carries a non-null error code goes to onClosedWithCode;
                        // otherwise plain onClosed is called.
                        5 -> when (val code = type.errorCode) {
                            null -> view.listener.onClosed()
                            else -> view.listener.onClosedWithCode(code, type.errorMessage)
                        }

                        6 -> view.listener.onLoadFailed(
                            "Error code: ${type.errorCode}, message: ${type.errorMessage}",
                        )

                        7 -> view.listener.onShowFailed(
                            "Error code: ${type.errorCode}, message: ${type.errorMessage}",
                        )
                    }
                }
                return Unit
            }

            7 -> {
                val subscribers = p1 as Set<*>

                // Case 7 merges the new set into the value held in holder.b and publishes the
                // result with compareAndSet, repeating until a swap succeeds.
                while (true) {
                    val holder = target as z_2
                    val current = holder.b
                    val old = current.get()

                    // Merge the new change set into the pending ones
                    val givenSet: Collection<Any?> = when {
                        // With nothing pending, the new set is stored as is. A pending Set is
                        // combined with the new one through c0_2.O, and a pending List gets c0_2.N
                        // of the new set appended.
                        old == null -> subscribers
                        old is Set<*> -> c0_2.O(arrayOf<Set<*>>(old, subscribers)) as Collection<Any?>
                        old is List<*> -> (old as Collection<Any?>) + (c0_2.N(subscribers) as Iterable<Any?>)
                        else -> {
                            // Any other stored type is reported through u_2.b, and then A_2 is
                            // thrown, which leaves the loop.
                            u_2.b("Unexpected notification")
                            throw A_2()
                        }
                    }

                    do {
                        // A failed compareAndSet means the stored value changed. Once it is no
                        // longer old, the outer loop rereads it and rebuilds the merge.
                        if (current.compareAndSet(old, givenSet)) {
                            // SwitchTask(holder, 11) goes to holder.a only after a successful
                            // swap, and only when holder.a() returns true.
                            if (holder.a()) {
                                holder.a.invoke(SwitchTask(holder, 11))
                            }
                            return Unit
                        }
                    } while (current.get() === old)
                }
            }

            8 -> {
                val name = p1 as String
                val extras = p2 as Map<*, *>
                // Case 8 forwards name and extras to Ua_2.a and returns its result unchanged.
                return Ua_2.a(target as Ua_2, name, extras)
            }

            else -> {
                // Any switchCase outside 0 to 8, negatives included, lands here and forwards to
                // V5_2.a.
                val type = p1 as String
                val data = p2 as Map<*, *>
                return V5_2.a(target as V5_2, type, data)
            }
        }
    }

}
