/*
 * Supplies objects on demand as a function with no arguments, so an instance can be passed
 * wherever a lazy initializer is expected. The integer fixed at construction picks what invoke()
 * builds. For most variants each call builds a fresh object, so any sharing depends on the caller
 * caching the result, as a Lazy does. The variants cover Fyber SDK units, a JSON service with
 * custom Moshi adapters, single-implementation service lookups, and threading objects such as a
 * main-thread Handler, limited IO dispatchers and a one-thread executor.
 */
package adapter.fyber

import R1.b_2
import R1.f_2
import ad.request.RtbBidderSelector
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.l0_2
import app.adnetwork.fyber.FyberInitializer
import app.ads.model2.CreativeApi
import clock.AdClock
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.BidTypeAdapter
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.DtoAdapterFactory
import com.ixtenix.inventory.navidad.core.events.types.AdEventInfoPricePrecisionAdapter
import com.ixtenix.inventory.navidad.core.events.types.AdEventInfoRevenueSourceAdapter
import com.ixtenix.inventory.navidad.core.events.types.AdEventInfoTypeAdapter
import com.ixtenix.inventory.navidad.o7.config.AdAdapterTypeAdapter
import com.ixtenix.inventory.navidad.o7.config.DurationAdapter
import com.ixtenix.inventory.navidad.o7.config.StopConditionAdapter
import com.squareup.moshi.Moshi
import config.ConfigHolder
import configresult.ResultWrapper
import coroutinescope.DispatcherScope
import dispatcher.DispatcherWrapper
import jsonconfig.DurationAdapterFactory
import jsonservice.JsonService
import kotlinx.coroutines.Dispatchers
import serviceimpl.DefaultProvidedService
import serviceloader.AppContextHolder
import serviceloader.ExtraService
import serviceloader.OptionalService
import serviceloader.ProvidedService
import viewmodel.AppViewModel
import viewmodelinit.ViewModelInitializer
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.util.ServiceConfigurationError
import java.util.concurrent.ScheduledThreadPoolExecutor

/** Creates the instance selected by [variant]; used as an initializer for lazy values. */
class ProviderFactory(val variant: Int) : () -> Any? {

    /**
     * Several variants build the same kind of object; for example 0, 3, 7 and 10 each return a new
     * FyberInitializer. Any variant not listed, negative numbers included, falls through to
     * Dispatchers.Main.immediate.
     */
    override fun invoke(): Any? {
        return when (variant) {
            0 -> FyberInitializer()
            1 -> InneractiveFullscreenUnitController()
            2 -> InneractiveAdSpotManager.get().createSpot()
            3 -> FyberInitializer()
            4 -> InneractiveFullscreenUnitController()
            5 -> InneractiveAdSpotManager.get().createSpot()
            6 -> InneractiveFullscreenVideoContentController()
            7 -> FyberInitializer()
            8 -> InneractiveFullscreenUnitController()
            9 -> InneractiveAdSpotManager.get().createSpot()
            10 -> FyberInitializer()
            11 -> b_2.c
            12 -> {
                val elements = setOf(2, 5, 3, 6, 7, 8, 11, 12)
                val apis = setOf(5, 6)
                CreativeApi("InMobi", apis, elements)
            }
            // The value is the wall-clock time at the call. Behind a Lazy it is fixed at the first
            // access, not when the Lazy was created.
            13 -> System.currentTimeMillis()
            14 -> {
                // Moshi tries added adapters in the order they are added and before its built-in
                // ones, so an earlier entry wins when two can handle the same type.
                val jsonAdapterBuilder = Moshi.Builder()
                jsonAdapterBuilder.add(DurationAdapterFactory(0))
                jsonAdapterBuilder.add(StopConditionAdapter())
                jsonAdapterBuilder.add(AdAdapterTypeAdapter())
                jsonAdapterBuilder.add(DurationAdapter())
                jsonAdapterBuilder.add(AdEventInfoPricePrecisionAdapter())
                jsonAdapterBuilder.add(AdEventInfoTypeAdapter())
                jsonAdapterBuilder.add(AdEventInfoRevenueSourceAdapter())
                jsonAdapterBuilder.add(BidTypeAdapter())
                jsonAdapterBuilder.add(DtoAdapterFactory())
                JsonService(jsonAdapterBuilder.build())
            }
            15 -> AdClock.create()
            // A LinkedHashMap keeps insertion order, so iteration follows the order in which
            // entries were put.
            16 -> LinkedHashMap<Any?, Any?>()
            17 -> RtbBidderSelector()
            18 -> {
                // checkNotNull throws IllegalStateException if the application context has not
                // been stored yet.
                val context = checkNotNull(AppContextHolder.context)
                val iterator = try {
                    Arrays.asList<OptionalService>().iterator()
                } catch (e: Throwable) {
                    // Any failure while building the candidate list is rethrown as
                    // ServiceConfigurationError, with the cause kept.
                    throw ServiceConfigurationError(e.message, e)
                }
                val services = ArrayList<OptionalService>()
                while (iterator.hasNext()) {
                    val service = iterator.next()
                    // Each candidate is loaded with the context before the count is checked. With
                    // two candidates, both are loaded and then the exception is thrown.
                    service.load(context)
                    services.add(service)
                }
                if (services.size > 1) {
                    throw IllegalStateException(
                        "Multiple implementations available when expecting only one for: '" +
                            OptionalService::class.java.name + "'"
                    )
                }
                val service = services.firstOrNull()
                null
            }
            19 -> {
                val context = checkNotNull(AppContextHolder.context)
                val iterator = try {
                    Arrays.asList<ProvidedService>(DefaultProvidedService()).iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                val services = ArrayList<ProvidedService>()
                while (iterator.hasNext()) {
                    val service = iterator.next()
                    // The single DefaultProvidedService candidate is loaded here and then returned
                    // by firstOrNull below.
                    service.load(context)
                    services.add(service)
                }
                if (services.size > 1) {
                    throw IllegalStateException(
                        "Multiple implementations available when expecting only one for: '" +
                            ProvidedService::class.java.name + "'"
                    )
                }
                // With exactly one candidate this returns it; an empty list would give null.
                services.firstOrNull()
            }
            20 -> {
                val context = checkNotNull(AppContextHolder.context)
                val iterator = try {
                    Arrays.asList<ExtraService>().iterator()
                } catch (e: Throwable) {
                    throw ServiceConfigurationError(e.message, e)
                }
                val services = ArrayList<ExtraService>()
                while (iterator.hasNext()) {
                    val service = iterator.next()
                    service.load(context)
                    services.add(service)
                }
                if (services.size > 1) {
                    throw IllegalStateException(
                        "Multiple implementations available when expecting only one for: '" +
                            ExtraService::class.java.name + "'"
                    )
                }
                val service = services.firstOrNull()
                null
            }
            // The default locale is read when the formatter is created; later locale changes do
            // not affect it.
            21 -> SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
            22 -> l0_2()
            23 -> {
                val factoryBuilder = f_2(0)
                val initializer = ViewModelInitializer(16)
                factoryBuilder.a(AppViewModel::class, initializer)
                factoryBuilder.b()
            }
            // Any exception from getInstance or the wrapper constructor is swallowed and null is
            // returned instead.
            24 -> runCatching { ResultWrapper(ConfigHolder.getInstance()) }.getOrNull()
            25 -> Handler(Looper.getMainLooper())
            // limitedParallelism(1) lets at most one task run at a time on the IO pool, so work
            // submitted through this scope runs one task after another.
            26 -> DispatcherScope(DispatcherWrapper(Dispatchers.IO.limitedParallelism(1)))
            // The same IO pool is used, but up to eight tasks may run in parallel.
            27 -> DispatcherScope(DispatcherWrapper(Dispatchers.IO.limitedParallelism(8)))
            // The core pool size is one, so scheduled tasks run one at a time on a single thread.
            28 -> ScheduledThreadPoolExecutor(1)
            else -> Dispatchers.Main.immediate
        }
    }
}
