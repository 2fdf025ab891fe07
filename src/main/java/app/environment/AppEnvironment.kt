/*
 * Collects facts about the app, its build and the device, such as package, installer, version,
 * build type, engine, user agent and locale. Most are computed on first access and then kept. The
 * locale-derived values sit behind LazyProvider holders that onResume resets after a pause, so
 * they can be recomputed on their next read. Store build names come from the separate lookup
 * classes, and getUid suspends until uidRetriever has a uid. Construction refreshes the
 * advertising id and registers the instance as a lifecycle observer, which needs applicationState
 * to be an AppStateRegistry or the cast throws.
 */
package app.environment

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.state.AppStateRegistry
import app.state.ApplicationState
import bus.EventBus
import config.AppConfig
import di.CoreComponent
import app.install.InstallTracker
import performance.PerformanceTracker
import com.ixtenix.felis.core.info.AppBuildType
import com.ixtenix.felis.core.info.AppGameEngine
import java.io.File
import java.util.Locale
import java.util.UUID
import javax.inject.Provider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import uid.UidRetriever
import util.LazyProvider
import util.getPackageInfoCompat

class AppEnvironment(
    applicationState: ApplicationState,
    val context: Context,
    val uidRetriever: UidRetriever,
    val advertisingIdInfoManager: AdvertisingIdInfoManager,
    val prefs: Provider<SharedPreferences>,
    val deviceInfo: DeviceInfo,
    val storageDispatcher: CoroutineDispatcher
) : AppEnvironmentContract, DefaultLifecycleObserver {
    /**
     * Every accessor goes through CoreComponent.get() on each call, so none of these values is
     * cached here.
     */
    companion object {
        val component: CoreComponent get() = CoreComponent.get()

        fun instance(): AppEnvironment = component.environment()
        fun config(): AppConfig = component.config()
        fun eventBus(): EventBus = component.eventBus()
        fun installTracker(): InstallTracker = component.installTracker()
        fun performanceTracker(): PerformanceTracker = component.performanceTracker()
    }

    /**
     * Set only by onPause, so onResume skips its refresh unless a pause came first.
     */
    private var isPaused: Boolean = false

    /**
     * Holds the result for FirstLaunchCheck; it stays null until the first check runs.
     */
    internal var cachedFirstLaunch: Boolean? = null
    internal val startTime = System.currentTimeMillis()

    // region static environment properties
    val platform: String by LazyProvider {
        // An empty suffix gives plain "Android"; a suffix "beta" gives "Android-beta".
        val suffix = context.getString(R.string.uniqueUserSuffix)
        if (suffix.isEmpty()) "Android" else ("Android-$suffix")
    }
    val packageName: String by lazy { context.packageName }
    val appPackageName: String by lazy {
        // An empty resource falls back to the context's own package name.
        val appPackageName = context.getString(R.string.uniqueUserPackage)
        appPackageName.ifEmpty {
            packageName
        }
    }
    val installerPackage: String by lazy {
        // Any exception, a null installer or an empty name all end as "unknown"; API 30 and up use
        // getInstallSourceInfo.
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getInstallerPackageName(packageName)
            }
        }.getOrNull()?.takeIf { it.isNotEmpty() } ?: "unknown"
    }
    @JvmField
    val appToken: Lazy<String> = lazy {
        // The first read makes a random UUID and stores it, and later reads return the stored
        // value; apply writes asynchronously.
        prefs.get().getString("EnvironmentInfo.appToken", null) ?: run {
            val appToken = UUID.randomUUID().toString()

            val editor = prefs.get().edit()
            editor.putString("EnvironmentInfo.appToken", appToken)
            editor.apply()

            appToken
        }
    }
    /**
     * Any exception during the lookup gives 1.
     */
    val appVersionCode: Long by lazy {
        try {
            context.packageManager.getPackageInfoCompat(context.packageName).run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    longVersionCode
                } else {
                    @Suppress("DEPRECATION")
                    versionCode.toLong()
                }
            }
        } catch (e: Exception) {
            1L
        }
    }
    val appVersionName: String by lazy {
        try {
            // Only NameNotFoundException is caught, and a null versionName also becomes "".
            context.packageManager.getPackageInfoCompat(packageName).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
    val appBuildNumber: Long by lazy {
        // A non-numeric resource value gives 0.
        context.getString(R.string.identifyBuildNumber).toLongOrNull() ?: 0L
    }
    val buildType: AppBuildType by lazy {
        // valueOf throws IllegalArgumentException when the uppercased resource matches no
        // AppBuildType constant.
        AppBuildType.valueOf(context.getString(R.string.identifyBuildType).uppercase())
    }
    val storeBuildName: String? by lazy {
        // An empty resource gives null.
        context.getString(R.string.identifyStoreBuild).takeIf { it.isNotEmpty() }
    }
    @JvmField
    val gameEngine: Lazy<AppGameEngine> = lazy {
        // Throws like buildType when the uppercased id names no AppGameEngine.
        AppGameEngine.valueOf(context.getString(R.string.identifyGameEngineId).uppercase())
    }
    /**
     * Built once from the display name, version name, app package, platform and a fixed token, for
     * example "Name/1.2 (pkg; Android; …) (gzip)". Later changes to those inputs do not reach it.
     */
    @JvmField
    val userAgent: Lazy<String> = lazy {
        "${appDisplayName}/$appVersionName (" +
        "$appPackageName; $platform; " +
        "32.6.4-world" +
        ") (gzip)"
    }
    /**
     * Read from resources on every access and never cached.
     */
    val appDisplayName: String get() = context.getString(R.string.appName)
    /**
     * Removes all whitespace, so "My App" becomes "MyApp".
     */
    val compactAppName: String get() = appDisplayName.filterNot { it.isWhitespace() }
    @JvmField
    val appId: Lazy<String> = lazy { appPackageName }
    @JvmField
    val buildTimestamp: Lazy<Long> = lazy {
        // A non-numeric resource value gives 0, as for the build number.
        context.getString(R.string.identifyBuildTimestamp).toLongOrNull() ?: 0L
    }
    // endregion static environment properties
    // region cached environment properties
    val appLanguageProvider = LazyProvider {
        context.getString(R.string.identifyAppLanguageCode)
    }
    val appLanguage: String by appLanguageProvider
    /**
     * locale is declared below, but this lambda reads it only when invoked after construction, so
     * the order is fine.
     */
    val localeCodeProvider = LazyProvider { locale.getValue().toLanguageTag() }
    val localeCode: String by localeCodeProvider
    val countryCodeProvider = LazyProvider {
        // An empty country gives "ZZ".
        locale.getValue().country.takeIf { it.isNotEmpty() } ?: "ZZ"
    }
    val countryCode: String by countryCodeProvider
    private val locale = LazyProvider { Locale.getDefault() }
    // endregion cached environment properties

    @JvmField
    val outfitDirectory: Lazy<String> = lazy {
        // mkdirs' result is ignored, so the path is returned even if the directory could not be
        // made.
        val f = File(context.filesDir, ".outfit7")
        f.mkdirs()

        f.absolutePath
    }

    init {
        // Runs after every initializer above, so the properties are already set up.
        advertisingIdInfoManager.refresh()

        (applicationState as AppStateRegistry).lifecycle.addObserver(this)
    }

    /**
     * Returns null when the uid is not known yet; getUid waits for it.
     */
    val currentUid: String? get() = uidRetriever.getUid()

    // The store build of an installed package: its metadata, else its legacy build activity, else "gplay"
    suspend fun getBuildName(packageName: String): String = BuildNameLookup(this, packageName)()
    /**
     * Each of these returns null when its source gives no build name.
     */
    suspend fun getBuildNameFromMetadata(packageName: String): String? = StoreBuildNameLookup(this, packageName)()
    suspend fun getBuildNameFromLegacyActivity(packageName: String): String? = ActivityBuildNameLookup(this, packageName)()

    // Suspends until the uid has been retrieved, if it is not known yet
    override suspend fun getUid(): String {
        // Fast path without the lock.
        uidRetriever.getUid()?.let { return it }
        val deferred: CompletableDeferred<String>
        // Checks again under the lock shared with uidRetriever, so a uid set between the first
        // check and the waiter's registration is not missed.
        synchronized(uidRetriever.lock) {
            uidRetriever.getUid()?.let { return it }
            deferred = CompletableDeferred()
            uidRetriever.uidWaiters.add(deferred)
        }
        // Awaits outside the lock so other threads are not blocked meanwhile.
        return deferred.await()
    }

    // region LifecycleObserver implementation

    override fun onPause(owner: LifecycleOwner) {
        isPaused = true
    }

    override fun onResume(owner: LifecycleOwner) {
        // Also skips the first resume, which has no earlier pause.
        if (!isPaused) return

        isPaused = false

        // App has just been resumed.
        // Refresh:
        advertisingIdInfoManager.refresh()
        // locale is reset first because localeCode and countryCode read it.
        locale.reset()
        appLanguageProvider.reset()
        localeCodeProvider.reset()
        countryCodeProvider.reset()
    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }
    // endregion LifecycleObserver implementation
}
