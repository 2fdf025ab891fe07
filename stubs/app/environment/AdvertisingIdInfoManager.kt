// Stand-in for the advertising-id manager, which asks Google's ad-id service (not served here);
// refresh() asks nothing, and no advertising id is known.
package app.environment

import app.config.CompliancePresenter

class AdvertisingIdInfoManager {
    fun refresh() {}

    fun getAdvertisingId(compliance: CompliancePresenter): String? = null
}
