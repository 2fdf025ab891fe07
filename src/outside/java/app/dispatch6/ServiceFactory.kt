/*
 * Produces one value on demand from a zero-argument function. The kind fixed at construction picks
 * what is built: a system locale, a configured HTTP client, a single ServiceLoader implementation
 * or a backup provider, while some kinds just delegate. The class holds no state beyond kind, so
 * each call builds or looks up its value anew.
 */
package app.dispatch6

import android.content.res.Resources
import app.auth.Authentication
import ads.network.setup.BackupServiceFactory
import app.backup.provider.BackupServiceProvider
import app.client.ClientHandle
import app.common.DefaultValue
import app.concurrency.DispatcherWrapper
import app.config.ConfigFactory
import app.config.ConfigHolder
import app.config.ConfigProvider
import app.data.BillingService
import app.http.HttpClient
import app.http.HttpClientBuilder
import app.http.HttpDispatcher
import app.network.NetworkTimeouts
import app.service.ServiceLoaderItem
import app.support.CrashLogger
import com.inmobi.media.x5_2
import com.inmobi.media.yb_2
import com.inmobi.media.za_2
import com.inmobi.media.zc_2
import com.ixtenix.felis.backup.TalkingBackupAgent
import java.util.Locale
import java.util.ServiceLoader
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers

internal class ServiceFactory(private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> return x5_2.a()
            1 -> return yb_2.a()
            2 -> return za_2.a()
            3 -> return zc_2.d()
            4 -> return zc_2.b()

            5 -> {
                // Reads the system-wide Resources configuration rather than an app context. An
                // empty list falls back to Locale.getDefault(), and a null first entry throws.
                val localeList = CrashLogger.getLocales(Resources.getSystem().configuration).localeList
                val locale = if (localeList.isEmpty()) {
                    Locale.getDefault()
                } else {
                    localeList.get(0) ?: throw IllegalStateException("Empty locale")
                }
                return locale!!
            }

            6 -> {
                val builder = HttpClientBuilder()
                builder.followRedirects = true
                builder.followSslRedirects = true
                // One timeout value, in whole milliseconds, serves connect, read and write; for
                // example, 10 seconds becomes 10000 ms for each.
                val timeout = NetworkTimeouts.timeout
                val unit = TimeUnit.MILLISECONDS

                builder.connectTimeout(timeout.inWholeMilliseconds, unit)
                builder.readTimeout(timeout.inWholeMilliseconds, unit)
                builder.writeTimeout(timeout.inWholeMilliseconds, unit)

                val wrapper = DispatcherWrapper(Dispatchers.IO)
                builder.dispatcher = HttpDispatcher(wrapper)

                return HttpClient(builder)
            }

            7 -> {
                // The value is evaluated but not used; kind 7 then yields Unit and kind 8 yields
                // true.
                BillingService.current
                return Unit
            }

            8 -> {
                BillingService.current
                return true
            }

            9 -> return DefaultValue
            10 -> {
                ConfigHolder.instance.javaClass
                val context = (ConfigFactory.get() as ConfigProvider).context
                // Looks up implementations with Authentication's own class loader, so what is
                // found depends on where that interface was loaded from.
                val iterator = ServiceLoader.load(
                    Authentication::class.java,
                    Authentication::class.java.classLoader
                ).iterator()
                val list = ArrayList<ServiceLoaderItem>()
                // Each implementation is loaded with the context before the count is checked, so
                // with two found, both are loaded and then the exception is thrown.
                while (iterator.hasNext()) {
                    val item = iterator.next() as ServiceLoaderItem
                    item.load(context)
                    list.add(item)
                }
                if (list.size > 1) {
                    throw IllegalStateException(
                        "Multiple implementations available when expecting only one for: '${Authentication::class.java.name}'"
                    )
                }
                // No implementation yields null; exactly one yields that one.
                return list.firstOrNull() as Authentication?
            }
            // Wraps a default-constructed client, not the configured one that kind 6 builds.
            11 -> return ClientHandle(HttpClient())
            else -> {
                TalkingBackupAgent.version
                return BackupServiceProvider(BackupServiceFactory())
            }
        }
    }
}
