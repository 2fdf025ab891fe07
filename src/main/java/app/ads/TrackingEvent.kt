package app.ads

import android.content.Context
import com.iab.omid.library.outfit7.adsession.Partner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.URLEncoder
import kotlin.random.Random

/** The open measurement manager the tracking events are reported with. */
typealias OmManager = app.ads.media.OmSessionManager

/** The open measurement partner whose name and version fill the [OMIDPARTNER] macro. */
typealias PartnerIdentity = Partner

/** The events written against the older name of the base. */
typealias AdEvent = TrackingEvent

/** Hears each tracking event before its URL is fired. */
fun interface EventListener {
    fun onEvent(event: TrackingEvent)
}

/**
 * A VAST tracking event (start, quartiles, close, error, ...): [track] tells the listener and
 * fires the URL of the event's tracking entry.
 */
abstract class TrackingEvent(val eventName: String) {

    abstract fun track(
        listener: EventListener?,
        properties: VastProperties2?,
        context: Context?,
        omManager: OmManager,
        identity: PartnerIdentity,
    )

    /** Fires the entry's URL with its macros filled in, off the main thread; no entry, no request. */
    fun fire(
        properties: VastProperties2?,
        context: Context?,
        omManager: OmManager,
        identity: PartnerIdentity,
        errorCode: Int? = null,
        reasonCode: Int? = null,
    ) {
        val url = properties?.url ?: return
        val macros = MacroContext(
            currentTimeMs = System.currentTimeMillis(),
            cacheBusting = Random.nextInt(10_000_000, 100_000_000),
            errorCode = errorCode,
            reasonCode = reasonCode,
            limitAdTracking = null,
            appBundle = context?.packageName ?: "",
            omidPartner = "${identity.name}/${identity.version}",
        )
        val expanded = replaceMacros(url, macros)
        omManager.scope.launch(Dispatchers.IO) {
            try {
                client.newCall(Request.Builder().url(expanded).build()).execute().close()
            } catch (e: Exception) {
                Logger.error("Tracking $eventName failed: $expanded", e)
            }
        }
    }

    companion object {
        private val client by lazy { OkHttpClient() }

        fun dispatch(
            event: TrackingEvent,
            properties: VastProperties2?,
            context: Context?,
            omManager: OmManager,
            identity: PartnerIdentity,
            errorCode: Int?,
            reasonCode: Int?,
        ) = event.fire(properties, context, omManager, identity, errorCode, reasonCode)

        /** The VAST macros this side knows; a macro without a value stays as it is. */
        private val macroValues: Map<String, (MacroContext) -> Any?> = mapOf(
            "[TIMESTAMP]" to timestampFormatter,
            "[CACHEBUSTING]" to { it.cacheBusting },
            "[ERRORCODE]" to { it.errorCode },
            "[REASON]" to { it.reasonCode },
            "[LIMITADTRACKING]" to { it.limitAdTracking },
            "[APPBUNDLE]" to ContextFieldGetter,
            "[OMIDPARTNER]" to { it.omidPartner },
        )

        internal fun replaceMacros(url: String, context: MacroContext): String =
            macroValues.entries.fold(url) { result, (macro, value) ->
                if (!result.contains(macro)) return@fold result
                val filled = value(context) ?: return@fold result
                result.replace(macro, URLEncoder.encode(filled.toString(), "UTF-8"))
            }
    }
}
