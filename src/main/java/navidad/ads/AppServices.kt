package navidad.ads

import android.app.Activity
import concurrency.ScopeProvider
import privacy.PrivacyProvider

/**
 * What the inventory hands each network adapter: the user's privacy choices, the banner settings
 * and the scope the adapters start their work in.
 */
class AppServices(
    @JvmField val privacyProvider: PrivacyProvider,
    @JvmField val environment: Environment,
    @JvmField val scopeProvider: ScopeProvider,
) {

    class Environment(val bannerConfig: BannerConfig)

    class BannerConfig(val adaptiveSupported: Boolean, val adaptiveEnabled: Boolean)

    companion object {
        @JvmStatic
        fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels
    }
}
