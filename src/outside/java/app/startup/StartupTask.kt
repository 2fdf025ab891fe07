/*
 * Runs one startup step chosen by kind when executed as a Runnable. Kind 0 loads or creates a
 * persisted instance id under a lock. Kind 1, on API 33 and above, copies stored app locales to
 * the platform locale service once and enables the locales metadata component, then marks
 * PreferencesWrapper initialized. Kinds 2 and 3 pass the context to SoundUtils.a and FileUtils.a.
 * Kind 4 schedules kind 5 on a background thread, and kind 5 starts a session through
 * SessionStarter.
 */
package app.startup

import adsession.AdSessionHolder
import android.content.ComponentName
import android.content.Context
import android.os.Build
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import localelist.LocaleWrapper
import localelist.PlatformLocaleList
import localestore.LocaleStore
import net.pubnative.lite.sdk.utils.SoundUtils
import net.pubnative.lite.sdk.vpaid.utils.FileUtils
import sessionstart.SessionStarter
import util.MrecAdapter
import util.PreferencesHolder
import util.PreferencesWrapper
import util.PreferencesWrapperImpl

internal class StartupTask(
    private val ctx: Context,
    private val kind: Int
) : Runnable {

    override fun run() {
        val appCtx = ctx
        when (kind) {
            0 -> {
                synchronized(ChartboostState.lock) {
                    // Because of the null check under the shared lock, only the first run per
                    // process reads preferences; later and concurrent runs keep the id already
                    // set.
                    if (ChartboostState.instanceId == null) {
                        val sharedPreferences = appCtx.getSharedPreferences("cbPrefs", 0)
                        var instanceId = sharedPreferences.getString("ChartboostInstanceId", null)
                        // A missing or empty stored value is replaced by a new random UUID,
                        // written with apply, so the same id is reused on later launches.
                        if (instanceId == null || instanceId.length == 0) {
                            instanceId = UUID.randomUUID().toString()
                            val editor = sharedPreferences.edit()
                            editor.putString("ChartboostInstanceId", instanceId)
                            editor.apply()
                        }
                        ChartboostState.instanceId = instanceId
                    }
                }
            }
            1 -> {
                // Once per install: if the framework holds no app locales yet, hand it the stored ones,
                // then enable the locales metadata service.
                if (Build.VERSION.SDK_INT >= 33) {
                    val appCtx2 = appCtx
                    val className = "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    ComponentName(appCtx2, className).let { name ->
                        val state = appCtx2.packageManager.getComponentEnabledSetting(name)
                        // Work is skipped once the component's setting equals 1, the value this
                        // branch itself writes at the end, so the locale copy happens once per
                        // install.
                        if (state != 1) {
                            val locales = if (Build.VERSION.SDK_INT >= 33) {
                                // The locale service is taken from the first delegate that still has a context.
                                var localeManager: Any? = null
                                // Delegates are held by reference, so cleared ones and those
                                // without a context are passed over.
                                for (ref in PreferencesWrapper.activeDelegates) {
                                    val delegate = ref.get() ?: continue
                                    val delegateContext = (delegate as PreferencesWrapperImpl).context ?: continue
                                    localeManager = delegateContext.getSystemService("locale")
                                    break
                                }
                                if (localeManager != null) {
                                    LocaleWrapper(PlatformLocaleList(PreferencesHolder.getApplicationLocales(localeManager)))
                                } else {
                                    LocaleWrapper.EMPTY
                                }
                            } else {
                                PreferencesWrapper.cachedLocales ?: LocaleWrapper.EMPTY
                            }
                            // Stored tags from LocaleStore are applied only when the framework
                            // reports no locales, so locales already held by the framework are
                            // kept.
                            if (locales.list.isEmpty()) {
                                val tag = LocaleStore.tag(appCtx2)
                                val localeManager = appCtx2.getSystemService("locale")
                                if (localeManager != null) {
                                    PreferencesHolder.setApplicationLocales(localeManager, MrecAdapter.forLanguageTags(tag))
                                }
                            }
                            appCtx2.packageManager.setComponentEnabledSetting(name, 1, 1)
                        }
                    }
                }
                // Set on every kind 1 run, whatever the API level or component state.
                PreferencesWrapper.initialized = true
            }
            2 -> SoundUtils.a(appCtx)
            3 -> FileUtils.a(appCtx)
            4 -> {
                // Runs kind 5 on a single background thread.
                val executor = ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                executor.execute(StartupTask(appCtx, 5))
            }
            else -> {
                SessionStarter.start(appCtx, AdSessionHolder(3), SessionStarter.defaultConfig, false)
            }
        }
    }
}
