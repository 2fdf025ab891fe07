package ad.bridge

import android.app.Activity
import com.ixtenix.inventory.api.core.AdUnits
import ad.callback.AdLoadCallback
import ad.request.AdUnitLoader
import kotlinx.coroutines.CoroutineScope

// Coroutine body that loads the given ad units for the activity.
fun loadBannerCoroutine(
    host: AdShowListener,
    adUnits: AdUnits,
    activity: Activity,
    callback: AdLoadCallback
): suspend CoroutineScope.() -> Unit = {
    AdUnitLoader.load(host, adUnits, activity, callback)
}
