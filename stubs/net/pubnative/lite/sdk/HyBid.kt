// Stand-in for the Verve HyBid SDK (net.pubnative.lite.sdk), which no registry serves. Ad services
// are not rebuilt: initialisation completes, failing only without an app token (the SDK fails a null
// one), and every ad fails to load with no fill through its listener.
package net.pubnative.lite.sdk

import android.app.Application

object HyBid {
    fun interface InitialisationListener {
        fun onInitialisationFinished(success: Boolean)
    }

    @JvmStatic
    fun initialize(appToken: String, application: Application, listener: InitialisationListener?) {
        listener?.onInitialisationFinished(appToken.isNotEmpty())
    }

    @JvmStatic
    fun setCoppaEnabled(enabled: Boolean) {}
}
