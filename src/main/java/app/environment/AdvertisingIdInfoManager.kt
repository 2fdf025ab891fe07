// The advertising-id manager, written from its callers. Google's ad-id service
// (play-services-ads-identifier) is not served, so refresh() has nothing to ask and no id is known.
package app.environment

import app.config.CompliancePresenter

class AdvertisingIdInfoManager {
    fun refresh() {}

    fun getAdvertisingId(compliance: CompliancePresenter): String? = null
}
