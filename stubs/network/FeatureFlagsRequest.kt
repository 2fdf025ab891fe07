// Stand-in for the SuperAwesome SDK's feature-flag request, which the AdMob custom event names under this package; no
// registry serves the SDK. The SDK's flag host is not reached from here: a fetch answers nothing, so the SDK keeps its
// default flags, as when the request fails.
package network

import callbacks.FeatureFlagsCallback
import java.util.concurrent.Executor
import org.json.JSONObject

class FeatureFlagsRequest(executor: Executor, timeout: Int) {
    fun fetch(url: String, query: JSONObject, header: JSONObject, callback: FeatureFlagsCallback) {}
}
