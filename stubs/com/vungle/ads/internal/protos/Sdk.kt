// Stand-in for the Vungle SDK's error-reason protocol enum (com.vungle.ads.internal.protos.Sdk),
// which no registry serves: only the no-fill reason that the adapters compare with.
package com.vungle.ads.internal.protos

object Sdk {
    object SDKError {
        enum class Reason(val number: Int) { AD_NO_FILL(10001) }
    }
}
