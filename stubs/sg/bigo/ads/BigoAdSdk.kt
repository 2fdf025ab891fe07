// Stand-in for the Bigo Ads SDK entry point (sg.bigo.ads), which no registry serves: ad services
// are not rebuilt, so the user consent it is given goes to no ad server.
package sg.bigo.ads

import android.content.Context

object BigoAdSdk {
    @JvmStatic
    fun setUserConsent(context: Context, option: ConsentOptions, consent: Boolean) {
    }
}
