package ads.applovin

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** What AppLovinHelper.initialize resumes with once the SDK has started for the key. */
object InitSuccess

/**
 * Hears that the SDK has started for the action's key: the key counts as started from then on,
 * loads waiting for the start go on, and the caller of initialize resumes.
 */
internal class AdLoadCallback(
    private val initAction: SdkInitAction,
    private val continuation: CancellableContinuation<Any>,
) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        AppLovinHelper.initializedAdUnitIds.add(initAction.sdkKey)
        AppLovinHelper.initSdkJob?.complete(Unit)
        if (continuation.isActive) continuation.resume(InitSuccess)
    }
}
