/*
 * Tears a Chartboost Banner down by working directly on the objects behind it. It calls c() on the
 * coordinator's l and then clears it, dismantles the controller's current impression, and clears
 * any pending lifecycle entry. It then calls coordinator.s(), cancels coordinator.i with a message
 * and launches Y9_2 on the store's h. The steps run in that fixed order and need nothing but the
 * banner.
 */
package chartboost.adapter

import G5.Oi
import G5.S6_2
import G5.Y9_2
import G5.Zi_2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

// The body of BannerAdapter.release() (built in src/main/java) that detached the banner through the
// Chartboost SDK's internals by obfuscated names; the built release calls the banner's detach().
fun detachBanner(current: com.chartboost.sdk.ads.Banner) {
                val coordinator = current.f
                coordinator.l?.c()
                coordinator.l = null
                val controller = coordinator.b as Oi
                val impressionHolder = controller.l
                // Failures in the impression teardown are logged and swallowed, so the lifecycle
                // and coordinator steps below still run.
                try {
                    val impression = impressionHolder.q
                    if (impression != null) {
                        val trackerHolder = impressionHolder.g
                        val tracker = trackerHolder.c
                        if (tracker != null) {
                            tracker.b()
                        } else {
                            Zi_2.a("onImpressionDestroyWebview missing om tracker")
                        }
                        // Cleared whether or not a tracker was present.
                        trackerHolder.c = null
                        val group = impression.e.i()
                        if (group != null) {
                            impressionHolder.m.launch(block = S6_2(group, null))
                        }
                        impression.a.j.m()
                        // q and p are nulled only after the teardown above succeeds; an exception
                        // leaves them set.
                        impressionHolder.q = null
                        impressionHolder.p = null
                    }
                } catch (e: Exception) {
                    Zi_2.d("detachBannerImpression error", e)
                }
                val lifecycle = controller.k
                // The pending entry is handled and cleared only while lifecycle.m.get() returns
                // false.
                if (!lifecycle.m.get()) {
                    val pending = lifecycle.j
                    if (pending != null) {
                        lifecycle.c(pending)
                        pending.e = null
                    }
                    lifecycle.j = null
                }
                coordinator.s()
                coordinator.i.cancel("Coordinator destroyed")
                val store = coordinator.p()
                store.h.launch(block = Y9_2(store, null))
}
