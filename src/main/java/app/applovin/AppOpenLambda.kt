package app.applovin

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration

/**
 * Starts the AppLovin SDK with a placement's SDK key and hands the started SDK to the adapter's
 * callback, which goes on with the load.
 */
object AppOpenLambda {
    fun initialize(context: Context, sdkKey: String, callback: (AppLovinSdk) -> Unit) {
        val sdk = AppLovinSdk.getInstance(context)
        sdk.initialize(AppLovinSdkInitializationConfiguration.builder(sdkKey, context).build()) { callback(sdk) }
    }
}
