/*
 * Adds local details to the RTB request wrapped by an adapter before returning that same wrapper.
 * It writes the network operator's MCC and MNC into the device map. It also puts a deviceDate
 * entry into the first impression's extension map, under each partner filter key that contains a
 * fixed partner name. Both context and partnerFilters must be assigned before enrich is called.
 */
package ads.rtb

import android.content.Context
import android.telephony.TelephonyManager
import app.ads.adapter2.AdAdapterWrapper
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.RtbRequest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class RtbRequestEnricher : AttachedView {

    /**
     * Must be set before enrich runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Only the keys are used, and each key must be a String because enrich casts it.
     */
    lateinit var partnerFilters: Map<*, *>

    override fun enrich(adAdapter: AdAdapterWrapper, factId: Long?): AdAdapterWrapper {
        // enrich requires the adapter's target to be an RtbRequest.
        val request = adAdapter.target as RtbRequest

        val device = request.getDevice()
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkOperator = telephonyManager.networkOperator!!
        // Stays null when the operator string is empty, and that null is still written to the
        // device map.
        var mccMnc: String? = null
        if (networkOperator.isNotEmpty()) {
            // the network operator is the three digit MCC followed by the MNC
            val mcc = networkOperator.substring(0, 3)
            val mnc = networkOperator.substring(3)
            // For example an operator string of 310260 becomes 310-260.
            mccMnc = "$mcc-$mnc"
        }
        device["mccmnc"] = mccMnc

        request.getImpressions()?.let {
            if (it.isNotEmpty()) {
                // One map instance is shared by every matching filter key, so all of them point to
                // the same deviceDate entry.
                val extensionMap = HashMap<String, Any?>()

                val czech = Calendar.getInstance().time
                // The date has day and month without zero padding and a four-digit year, in the
                // device's default locale.
                val formatForDateNow = SimpleDateFormat("d.M.yyyy", Locale.getDefault())
                extensionMap["deviceDate"] = formatForDateNow.format(czech)

                // Only the first impression gets the extension; any further impressions are left
                // unchanged.
                when (it[0].getExtensionMap()) {
                    null -> {
                        // no extension map yet: create one holding the matching filters
                        val partnerExtensions = HashMap<String, Any?>()
                        partnerFilters.entries.forEach { entry ->
                            val filterName = entry.key as String
                            // Filter names are matched case-insensitively with English
                            // lowercasing.
                            if (filterName.lowercase(Locale.ENGLISH).contains("Gameloft".lowercase(Locale.ENGLISH))) {
                                partnerExtensions[entry.key as String] = extensionMap
                            }
                        }
                        // The new map holds only the matching keys, so it is empty when no filter
                        // name matches.
                        it[0].setExtensionMap(partnerExtensions)
                    }
                    else -> {
                        // add filters into existing extension map
                        partnerFilters.entries.forEach { entry ->
                            val filterName = entry.key as String
                            if (filterName.lowercase(Locale.ENGLISH).contains("Gameloft".lowercase(Locale.ENGLISH))) {
                                // A matching key already in the existing map is overwritten with
                                // the new extension.
                                it[0].getExtensionMap()[entry.key as String] = extensionMap
                            }
                        }
                    }
                }
            }
        }

        return adAdapter
    }

}
