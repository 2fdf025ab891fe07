/*
 * Implements CompliancePresenter without real consent handling: most methods do nothing, consent
 * is never required and the manager always reports ready. Dialog requests are answered at once by
 * resuming the waiting continuation and telling each registered listener about a consent error.
 * The checker and data provider it hands out are created once per manager, and the checker reads
 * isEnabled back from this manager.
 */
package consent.compliance

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.dialog.DialogRequest
import app.config.CompliancePresenter
import app.config.ConsentListener
import app.config.InitConfig
import kotlin.coroutines.resume
import compliance.ComplianceConfig as ConsentConfig

class ComplianceManager(context: Context) : CompliancePresenter {
    /**
     * Read once from resources at construction and fixed after that.
     */
    val isEnabled = context.resources.getBoolean(R.bool.compliance_feature_enabled)

    /**
     * Receives this during construction, and isEnabled is declared above it so the flag is already
     * set.
     */
    private val checker = DefaultComplianceChecker(this)

    private val dataProvider = NullSubjectDataProvider()

    /**
     * Listeners are kept in insertion order. A listener added twice is notified twice, and remove
     * drops only one occurrence.
     */
    private val _listeners = ArrayList<ConsentListener>()

    // region -------- compliance api implementation

    override fun initialize(context: Context?, initConfig: InitConfig?) {
    }

    override fun setConfig(consentConfig: ConsentConfig?) {
    }

    override fun isConsentRequired() = false

    override fun load(arg: Context) {
    }

    override fun showDialog(activity: FragmentActivity, bidTokenContinuation: DialogRequest) {
        // Resumes only if the continuation is still active, so a cancelled or finished caller is
        // not resumed again. The caller resumes before any listener is notified.
        bidTokenContinuation.continuation.takeIf { it.isActive }?.resume(Unit)
        _listeners.forEach { listener -> listener.onConsentError() }
    }

    override fun showConsentDialog(activity: Activity) {
    }

    override fun collectPreferences(activity: Activity, preferenceCollectorId: String) {
        _listeners.forEach { listener -> listener.onConsentError() }
    }

    override fun setConsentListener(listener: ConsentListener) {
        _listeners.add(listener)
    }

    override fun removeConsentListener(consentListener: ConsentListener?) {
        _listeners.remove(consentListener)
    }

    override fun isReady() = true

    override fun getRegion() = "5.2.0-NOIMPL"

    override fun setPrivacyLevel(i: Int) {
    }

    override fun getDataStore() = dataProvider

    override fun getComplianceChecker() = checker

    // endregion --------

}
