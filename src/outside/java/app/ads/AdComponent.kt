/*
 * Holds lazily built ad tracking parts: an OmManager from both components, partner info, and an
 * OmidAdTracker whose factory gets this component. Each is created on first access through
 * AppUtils.createUnsafeLazy.
 */
package app.ads

import app.util3.AppUtils

class AdComponent(androidComponent: ConfigSource, applicationComponent: AdSessionProvider) : Component {

    val omManagerLazy: Lazy<OmManager>  = AppUtils.createUnsafeLazy(ClientFactory(androidComponent, applicationComponent))

    val omManager: OmManager
        get() = omManagerLazy.value

    val infoLazy: Lazy<PartnerInfo> = AppUtils.createUnsafeLazy(PartnerInfoFactory)

    val dependenciesLazy: Lazy<OmidAdTracker> = AppUtils.createUnsafeLazy(TrackerFactory(this))
}
