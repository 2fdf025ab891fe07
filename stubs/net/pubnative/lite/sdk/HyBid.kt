// Stand-in for the Verve HyBid SDK (net.pubnative.lite.sdk), which no registry serves. Ad services
// are not rebuilt: initialisation completes, and every ad fails to load with no fill through its
// listener.
package net.pubnative.lite.sdk

import android.app.Application

object HyBid {
    fun interface InitialisationListener {
        fun onInitialisationFinished(success: Boolean)
    }

    @JvmStatic
    fun initialize(appToken: String, application: Application, listener: InitialisationListener?) {
        listener?.onInitialisationFinished(true)
    }

    @JvmStatic
    fun setCoppaEnabled(enabled: Boolean) {}
}
