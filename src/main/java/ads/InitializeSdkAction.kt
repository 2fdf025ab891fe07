/*
 * Makes sure the YSO SDK is initialized, then returns its bidding signal as a map with one key,
 * Yso, whose value holds the signal, the SDK version and the adapter version. If the activity's
 * application context is not an Application, it returns an empty map without touching the SDK.
 */
package ads

import android.app.Activity
import android.app.Application
import com.ysocorp.ysonetwork.YsoNetwork
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun initializeSdkAction(activity: Activity): Any {
    val application = activity.applicationContext as? Application ?: return emptyMap<String, Any?>()
    // Both branches resume at once, so the coroutine never suspends. Initialization runs only when
    // YsoNetwork reports that it is not yet initialized.
    val isInitialize = suspendCancellableCoroutine<Boolean> { cont ->
        if (YsoNetwork.isInitialize()) {
            cont.resume(true)
        } else {
            YsoNetwork.initialize(activity.application)
            cont.resume(true)
        }
    }
    val signal = YsoNetwork.getSignal()
    val sdkVersion = YsoNetwork.getSdkVersion()
    val adapterVersion = "1.0.0"
    return mapOf(
        Pair(
            "Yso",
            mapOf(
                Pair("signal", signal),
                Pair("sdkVersion", sdkVersion),
                Pair("adapterVersion", adapterVersion)
            )
        )
    )
}
