/*
 * Runs one of many small jobs picked by the integer kind, treating the payload as the type that
 * kind expects. Each call to invoke casts the payload afresh, so the caller must pair each kind
 * with the matching payload or the cast throws ClassCastException. Some branches build and return
 * an object, such as a system service, tracker, DAO or database helper. Others act only through
 * side effects and return null or Unit. Kind 23 and any number outside 0 to 28 fall through to the
 * final branch, which treats the payload as a bid.
 */
package app.dispatch

import app.admob.AdmobInterstitialAdapter
import app.admob.AdmobRewardedAdapter
import ads.adx.AdxBannerAdapter
import ads.adx.AdxInterstitialAdapter
import ads.adx.AdxNativeAdapter
import ads.adx.AdxRewardedAdapter
import ads.network.BannerAdapter
import ads.network.InterstitialAdapter
import ads.adx.RewardedAdapter
import app.ads.media.OmSessionManager
import video.renderer.ExternalCacheSource
import video.renderer.RendererCacheFactory
import ads.tracking.QuartileTracker
import ads.vast.VastHolder
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteOpenHelper
import android.net.ConnectivityManager
import app.actions.DispatchAction
import app.alarm.AlarmHolder
import app.billing.database.BillingDao
import app.cache.CacheDirectoryHolder
import app.cache.CacheMetadataLoader
import app.cache.CacheMetadataStore
import app.compare.IndexedComparator
import app.inject.ValueProvider
import app.inventory.ContextHolder
import app.dispatch4.NetworkStateMonitor
import app.prefs.PrefsHolder
import app.resources.StringHolder
import app.util2.AppUtils
import app.view.ActivityHolder
import com.iab.omid.library.outfit7.adsession.Partner
import com.ixtenix.felis.billing.core.database.BillingDatabase_Impl
import com.ixtenix.felis.core.rtb.dto.DspCreative
import com.ixtenix.felis.core.rtb.dto.RtbResponseBodyData
import core.CoreComponents
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Zero-argument function whose body is selected by [kind] and which works on [payload].
 */
class DispatchTask(
    val payload: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Nothing is cached, so each call repeats the work and builds new objects.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> AppUtils.getUserAgent((payload as ActivityHolder).activity as Activity)
        1 -> {
            val owner = payload as B3.i_2
            owner.lifecycle.a(B3.c_2(owner))
            Unit
        }
        2 -> {
            // The stored value is compared with the current day of the month. On first use the
            // default of -1 matches no day, so the first call always writes the day and resets the
            // wasted amount to 0.
            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            val preferences = (payload as ValueProvider<*>).get() as SharedPreferences
            // Example: if the stored value is 14 and today is the 15th, the value becomes 15 and
            // the wasted amount goes back to 0.0; a second call on the 15th changes nothing.
            if (day != preferences.getInt("PurchaseGuard.currentMonth", -1)) {
                val editor = preferences.edit()
                editor.putInt("PurchaseGuard.currentMonth", day)
                editor.putFloat("PurchaseGuard.wasted", 0.0f)
                editor.apply()
            }
            preferences
        }
        3 -> {
            val holder = payload as ContextHolder
            val resources = holder.context.resources
            val identifier = resources.getIdentifier(
                "o7inventory_implementation_version",
                "string",
                holder.context.packageName,
            )
            // getIdentifier returns 0 when no string resource has that name, so a missing resource
            // gives null instead of throwing.
            if (identifier != 0) resources.getString(identifier) else null
        }
        4 -> QuartileTracker((payload as VastHolder).rendererView)
        5 -> {
            val names = LinkedHashSet<String>()
            val holder = payload as CacheDirectoryHolder
            val files = holder.directory.get().listFiles()
            // listFiles returns null when the directory can't be read, which gives an empty set
            // and leaves totalSize unchanged.
            if (files != null) {
                files.sortWith(IndexedComparator(5))
                for (file in files) {
                    val name = file.name
                    // The metadata file and .temp files are skipped. Example: files of 100 and 50
                    // bytes plus x.temp add 150 to totalSize and put two names in the set, in
                    // sorted order.
                    if (name != "StorageCacheMetadata" && !name.endsWith(".temp")) {
                        // totalSize is added to and never reset here, so each call grows it
                        // further.
                        holder.totalSize += file.length()
                        names.add(name)
                    }
                }
            }
            // LinkedHashSet keeps the sorted order of the files.
            names
        }
        // Builds the loader and invokes it at once, returning its result.
        6 -> CacheMetadataLoader(payload as CacheMetadataStore)()
        7 -> {
            val config = payload as G3.d_2
            val helper: SQLiteOpenHelper
            if (config.b != null && config.d) {
                val noBackupFilesDir = config.a.noBackupFilesDir
                val absolutePath = File(noBackupFilesDir, config.b).absolutePath
                helper = G3.i_2(config.a, absolutePath, s5.c_2(9), config.c, config.e)
            } else {
                helper = G3.i_2(config.a, config.b, s5.c_2(9), config.c, config.e)
            }
            // Set after the helper is built, for either path choice.
            helper.setWriteAheadLoggingEnabled(config.g)
            helper
        }
        8 -> (payload as G5.pf_2).b()
        9 -> BillingDao(payload as BillingDatabase_Impl)
        10 -> (payload as NetworkStateMonitor).context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        11 -> {
            val adapter = payload as AdmobInterstitialAdapter
            val response = adapter.lastResponse
            // A missing last response gives null, while kinds 26 to 28 pass lastResponse to
            // prepare unchecked.
            if (response != null) AppUtils.prepare(response, adapter) else null
        }
        12 -> {
            val adapter = payload as AdmobRewardedAdapter
            val response = adapter.lastResponse
            if (response != null) AppUtils.prepare(response, adapter) else null
        }
        13 -> {
            val string = (payload as StringHolder).context.getString(2132017411)
            // An empty resource string is reported as null.
            if (string.isNotEmpty()) string else null
        }
        14 -> {
            val adapter = payload as AdxBannerAdapter
            // Reports a load failure with error code "0" and returns null. Kinds 15 to 17 do the
            // same for the other ad formats.
            adapter.reportLoadFailure(adapter.errorMapper.createError(0.toString(), "Adx was not initialized"))
            null
        }
        15 -> {
            val adapter = payload as AdxInterstitialAdapter
            adapter.reportLoadFailure(adapter.errorMapper.createError(0.toString(), "Adx was not initialized"))
            null
        }
        16 -> {
            val adapter = payload as AdxRewardedAdapter
            adapter.reportLoadFailure(adapter.errorMapper.createError(0.toString(), "Adx was not initialized"))
            null
        }
        17 -> {
            val adapter = payload as AdxNativeAdapter
            adapter.reportLoadFailure(adapter.errorMapper.createError(0.toString(), "Adx was not initialized"))
            null
        }
        18 -> {
            val config = (payload as OmSessionManager).partnerConfig
            // Builds the partner from the manager's configured name and version.
            Partner.createPartner(config.name, config.version)
        }
        19 -> (payload as AlarmHolder).context
            .getSystemService(Context.ALARM_SERVICE) as AlarmManager
        20 -> RendererCacheFactory(payload as ExternalCacheSource)()
        21 -> {
            val serializer = payload as Oh.f_2
            val descriptor = Qh.v_2.b(
                "kotlinx.serialization.Polymorphic",
                Qh.d_2.a,
                arrayOf<Qh.q_2>(),
                DispatchAction(serializer, 18),
            )
            Qh.c_2(descriptor, serializer.a)
        }
        22 -> ((payload as ArrayList<*>)[0] as xh.p_2).c()
        // Copies the preferences map, so later changes to the preferences don't show up in the
        // result.
        24 -> HashMap((payload as PrefsHolder).preferences.all)
        25 -> {
            val descriptor = payload as Qh.r_2
            Sh.q0_2.a(descriptor, descriptor.k)
        }
        26 -> {
            val adapter = payload as BannerAdapter
            AppUtils.prepare(adapter.lastResponse, adapter)
        }
        27 -> {
            val adapter = payload as InterstitialAdapter
            AppUtils.prepare(adapter.lastResponse, adapter)
        }
        28 -> {
            val adapter = payload as RewardedAdapter
            AppUtils.prepare(adapter.lastResponse, adapter)
        }
        else -> {
            val bid = payload as RtbResponseBodyData.SeatBid.Bid
            bid.adm
            // Only an exception during parsing triggers the fallback. A null markup is parsed as
            // an empty string.
            val creative = runCatching {
                CoreComponents.get().jsonParser().fromJson(DspCreative::class.java, bid.adm ?: "")
            }
            // Falls back to a default creative when the markup cannot be parsed
            creative.getOrDefault(DspCreative.Default(bid.adm, bid.ext?.prebid?.info))
        }
    }
}
