/*
 * Bundles the activity, ad unit id, request, flag and app services used together to load an AdMob
 * ad.
 */
package ads.admob

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import navidad.ads.AppServices

data class AdmobLoadData(
    val activity: Activity,
    val adUnitId: String,
    val adRequest: AdRequest,
    val isIba: Boolean,
    val appServices: AppServices
)
