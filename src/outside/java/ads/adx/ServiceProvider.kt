/*
 * Function object whose kind, fixed at construction, picks what each invoke returns. Kinds 0, 5 to
 * 7 and 21 build a new object per call. Kinds 3, 8 and 11 return the app-wide scope cast to
 * CoroutineScope, and 1 and 2 fetch the Adx privacy and request helpers. Kind 9 always throws, 15
 * returns null, and any kind not listed falls to the else branch.
 */
package ads.adx

import android.content.Context
import app.core.AppComponents
import app.logging.LoggerConfig
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.iab.omid.library.outfit7.Omid
import com.ixtenix.inventory.navidad.adapters.bidding.ExternalBiddingAdAdapterFactory
import java.util.concurrent.locks.ReentrantLock
import ads.adapter.AdErrorMappers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ServiceProvider(private val kind: Int): () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> AdxErrorMapper()
        1 -> AdxPrivacyConfigurator.getInstance("Adx")
        2 -> AdRequestFactory2.getInstance("Adx")
        3 -> AppComponents.instance.scope as CoroutineScope
        4 -> L.u_2.b("Unexpected call to default provider")
        5 -> AdErrorMappers()
        6 -> AdErrorMappers()
        7 -> AdErrorMappers()
        8 -> AppComponents.instance.scope as CoroutineScope
        9 -> error("CompositionLocal LocalLifecycleOwner not present")
        // Each call creates a new view of the IO pool, so the one-task-at-a-time limit holds only
        // within the dispatcher returned by that call.
        10 -> Dispatchers.IO.limitedParallelism(1)
        11 -> AppComponents.instance.scope as CoroutineScope
        12 -> io.bidmachine.c0_2.K(35)
        13 -> io.bidmachine.c0_2.K(10)
        14 -> ExternalBiddingAdAdapterFactory.create()
        15 -> null
        16 -> uh.e_2.a.h()
        17 -> {
            // Kinds 17 to 20 resolve advertising id classes or methods by reflection. runCatching
            // catches any Throwable, including a missing class, so an absent library yields null
            // instead of an error.
            val result = runCatching {
                AdvertisingIdClient::class.java.getMethod("getAdvertisingIdInfo", Context::class.java)
            }
            val failure = result.exceptionOrNull()
            // The failure is written to the file log only when LoggerConfig.enabled; otherwise it
            // is dropped silently.
            if (failure != null) {
                val message = "Can't load Google advertising id implementation: " + failure.message
                if (LoggerConfig.enabled) {
                    LoggerConfig.fileLogger.log(message)
                }
            }
            result.getOrNull()
        }
        18 -> {
            val result = runCatching {
                AdvertisingIdClient.Info::class.java
            }
            val failure = result.exceptionOrNull()
            if (failure != null) {
                val message = "Can't load Google advertising id implementation: " + failure.message
                if (LoggerConfig.enabled) {
                    LoggerConfig.fileLogger.log(message)
                }
            }
            result.getOrNull()
        }
        19 -> {
            val result = runCatching {
                // The class is looked up by name through Class.forName, so the build needs no
                // compile-time reference to the Huawei identifier library.
                Class.forName("com.huawei.hms.ads.identifier.AdvertisingIdClient")
                    .getMethod("getAdvertisingIdInfo", Context::class.java)
            }
            val failure = result.exceptionOrNull()
            if (failure != null) {
                val message = "Can't load Huawei advertising id implementation: " + failure.message
                if (LoggerConfig.enabled) {
                    LoggerConfig.fileLogger.log(message)
                }
            }
            result.getOrNull()
        }
        20 -> {
            val result = runCatching {
                Class.forName("com.huawei.hms.ads.identifier.AdvertisingIdClient\$Info")
            }
            val failure = result.exceptionOrNull()
            if (failure != null) {
                val message = "Can't load Huawei advertising id implementation: " + failure.message
                if (LoggerConfig.enabled) {
                    LoggerConfig.fileLogger.log(message)
                }
            }
            result.getOrNull()
        }
        21 -> ReentrantLock()
        // Splits the OMID version on hyphens, so a version such as 1.4.2-abc gives the list
        // [1.4.2, abc].
        22 -> Omid.getVersion().split("-")
        23 -> Th.F_2.b
        24 -> Th.y_2.b
        25 -> Th.u_2.b
        26 -> Th.D_2.b
        27 -> Th.g_2.b
        28 -> U.a_2.a
        else -> V3.c0_2.y()
    }
}
