/*
 * Suspends until the Mobile Ads SDK finishes initializing and then returns true, or returns false
 * when setup throws. Before starting, it clears stored privacy keys in the app preferences. It
 * then hands the continuation to AdmobInitListener, which resumes it on completion.
 */
package admob

import android.content.SharedPreferences
import app.utils.PreferencesUtil
import ads.admob.AdmobLoadData
import com.google.android.gms.ads.MobileAds
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import kotlinx.coroutines.suspendCancellableCoroutine
import results.PrivacyRegulation
import kotlin.coroutines.resume

suspend fun initializeAdMob(
    request: AdmobLoadData,
    privacyRegulation: PrivacyRegulation
) = suspendCancellableCoroutine<Boolean> { continuation ->
    try {
        val privacyDataPrefs: SharedPreferences =
            PreferencesUtil.getPreferences(request.activity.applicationContext)
        val isIabUsPrivacyStringAvailable =
            !privacyDataPrefs.getString("IABUSPrivacy_String", null).isNullOrEmpty()
        
        val editor: SharedPreferences.Editor = privacyDataPrefs.edit()
        // gad_rdp is removed on every call, whatever the regulation.
        editor.remove("gad_rdp")
        
        // A stored US privacy string is dropped when CCPA does not apply.
        if (isIabUsPrivacyStringAvailable && privacyRegulation !== PrivacyRegulation.CCPA) {
            editor.remove("IABUSPrivacy_String")
        }
        editor.apply()
        
        MobileAds.initialize(request.activity.applicationContext, AdmobInitListener(continuation))
        
    } catch (e: Throwable) {
        // Marking failure and completing waitForInit lets anything waiting on initialization
        // continue instead of waiting forever.
        AdMobManager.initialized = false
        AdMobManager.waitForInit?.complete(Unit)
        // The isActive check skips resuming a continuation that was already cancelled or resumed.
        continuation.takeIf { it.isActive }?.apply {
            resume(false)
        }
        FelisErrorReporting.reportNonFatalError(e)
    }
}
