package navidad.ads

import android.app.Activity
import concurrency.ScopeProvider
import executor.TaskExecutorService
import privacy.PrivacyProvider

/**
 * What the inventory hands each network adapter: the user's privacy choices, the banner settings,
 * the scope the adapters start their work in and the executor their events are queued on.
 */
class AppServices(
    @JvmField val privacyProvider: PrivacyProvider,
    @JvmField val environment: Environment,
    @JvmField val scopeProvider: ScopeProvider,
    @JvmField val taskExecutorService: TaskExecutorService,
) {

    class Environment(val bannerConfig: BannerConfig)

    class BannerConfig(val adaptiveSupported: Boolean, val adaptiveEnabled: Boolean)

    companion object {
        @JvmStatic
        fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels
    }
}
