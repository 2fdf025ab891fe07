/*
 * Applies IronSource privacy settings from the legislation data, ignoring the regulation and
 * context.
 */
package ads.ironsource

import android.content.Context
import app.ads.model2.LegislationData
import com.unity3d.ironsourceads.IronSourceAds
import results.PrivacyRegulation
import results.ResultCallback

internal object IronSourceConsentSetter : ResultCallback {

    override fun onResult(
        regulation: PrivacyRegulation?,
        context: Context,
        data: LegislationData
    ) {
        // isIbaAdapter true yields "false", turning off both child-directed and device-id opt-out;
        // consent is granted only when isIbaAdapter and hasIbaConsent both hold.
        val childDirected = if (data.isIbaAdapter) "false" else "true"
        IronSourceAds.setMetaData("is_child_directed", childDirected)
        IronSourceAds.setMetaData("is_deviceid_optout", childDirected)
        IronSourceAds.setConsent(data.isIbaAdapter && data.hasIbaConsent)
    }
}
