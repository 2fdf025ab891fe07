// Stand-in for the SuperAwesome SDK's answer to its feature-flag request (kind 4 of a merged SDK callback), which the
// AdMob custom event names under this package; no registry serves the SDK. No answer reaches it (see FeatureFlagsRequest).
package callbacks

import ads.tasks.SdkConfig
import ads.tasks.SdkConfigHolder

class FeatureFlagsCallback(kind: Int, config: SdkConfig, holder: SdkConfigHolder)
