package privacy

import results.Outcome
import results.PrivacyRegulation
import userinfo.SdkInitializer

/**
 * The user's privacy choices as the inventory knows them: the regulation in force and, per ad
 * network, the consent data given to it.
 */
interface PrivacyProvider {

    class ConsentData(val ageLimit: Int)

    class ExtendedConsentData(val isIba: Boolean, val extras: Map<String, String>)

    fun getRegulation(): PrivacyRegulation?

    fun getConsentData(sdkId: String): ConsentData

    fun getExtendedConsentData(sdkId: String): ExtendedConsentData

    fun privacySettings(): Map<String, String>

    fun getAgeGateOutcome(): Outcome

    /** The user's profile as the network [vendorId] may see it; a provider that holds none knows nothing of the user. */
    fun findInfo(vendorId: String): SdkInitializer = SdkInitializer(0, "", null)
}
