/*
 * Wraps six untyped arguments and a kind code in a callable, so invoking it later dispatches to
 * one of four branches and returns that branch's result.
 */
package ads.adx

import android.app.Activity
import app.ads2.BannerAdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.inmobi.media.Fl
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.B_2
import kotlin.jvm.internal.G_2
import org.xmlpull.v1.XmlPullParser

/**
 * Runs one of four operations chosen by kind; each branch casts the untyped fields, so a
 * mismatched argument throws ClassCastException.
 */
class AdTask(val caller: Any?,
             val host: Any?,
             val payload: Serializable?,
             val option: Any?,
             val extra: Any?,
             val kind: Int) : () -> Any? {
    /**
     * Kind 0 returns whatever AdxBannerViewLoad yields, kind 1 always returns null, and all other
     * kinds return the Fl.a result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kinds 0 and 1 build and load a banner view; every other kind parses through Fl.a.
        when(kind) {
            // Kind 0 passes caller, host, payload, option and extra to AdxBannerViewLoad in that
            // order and invokes it at once.
            0 -> return AdxBannerViewLoad(caller as AdxBannerAd, host as Activity, payload as String, option as AdSize, extra as AdManagerAdRequest)()
            1 -> {
                val bannerAdapter = caller as AdxBannerAdapter
                val adUnitId = payload as String
                val request = extra as AdManagerAdRequest
                val view = AdManagerAdView(host as Activity)
                view.adUnitId = adUnitId
                // The option size is listed first and AdSize.BANNER is always added as a second
                // accepted size.
                view.setAdSizes(option as AdSize, AdSize.BANNER)
                view.loadAd(request)
                bannerAdapter.adView = view
                view.adListener = BannerAdListener(bannerAdapter, view)
                return null
            }
            2 -> {
                val ref = option as G_2
                val list = extra as ArrayList<Any?>
                val fl = host as Fl
                val items = payload as ArrayList<Any?>
                // Kinds 2 and above differ only in the payload's static type, an item list here
                // and a B_2 below, which selects the Fl.a overload at compile time.
                return Fl.a(caller as XmlPullParser, fl, items, ref, list)
            }
            else -> {
                val ref = option as B_2
                val list = extra as ArrayList<Any?>
                val fl = host as Fl
                val otherRef = payload as B_2
                return Fl.a(caller as XmlPullParser, fl, otherRef, ref, list)
            }
        }
    }
}
