/*
 * Ends AdMob initialization: it flags AdMobManager as initialized, releases waiters on waitForInit
 * and resumes the suspended caller with true unless that caller was cancelled. The per-adapter
 * status is not inspected.
 */
package admob

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AdmobInitListener(private val continuation: CancellableContinuation<Boolean>) : OnInitializationCompleteListener {
    
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        AdMobManager.initialized = true
        AdMobManager.waitForInit?.complete(Unit)
        continuation.takeIf { it.isActive }?.apply {
            resume(true)
        }
    }
    
}
