// Stand-in for the Bigo Ads SDK entry point (sg.bigo.ads), which no registry serves: ad services
// are not rebuilt, so it only keeps the user consent it is given, per regulation.
package sg.bigo.ads

import android.content.Context

object BigoAdSdk {
    private val consents = mutableMapOf<ConsentOptions, Boolean>()

    @JvmStatic
    fun setUserConsent(context: Context, option: ConsentOptions, consent: Boolean) {
        consents[option] = consent
    }
}
