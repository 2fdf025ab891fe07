/*
 * An AdAction carrying the SDK key, activity, bidding flag, network name and services that
 * AppLovinHelper.initialize receives.
 */
package ads.applovin

import android.app.Activity
import navidad.ads.AppServices

class SdkInitAction(
    val sdkKey: String,
    val activity: Activity,
    val enabled: Boolean,
    val adNetworkName: String,
    val appServices: AppServices,
) : AdAction()
