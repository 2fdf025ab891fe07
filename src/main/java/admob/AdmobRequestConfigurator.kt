/*
 * Applies content-rating and consent settings from the privacy provider and the payload to an
 * AdMob RequestConfiguration builder. applyContentRating caps ad content by the user's age limit
 * or falls back to the payload's default rating. applyConsentSettings picks an
 * under-age-of-consent tag under GDPR and a child-directed tag for any other regulation. Both
 * methods read the provider's data for the key AdMob and cast appServices.privacyProvider to
 * PrivacyProvider on each call.
 */
package admob

import android.content.SharedPreferences
import android.os.Bundle
import com.google.android.gms.ads.RequestConfiguration
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import navidad.ads.AppServices
import privacy.PrivacyProvider
import results.PrivacyRegulation
import java.util.Calendar

class AdmobRequestConfigurator(val appServices: AppServices) {
    
    fun applyContentRating(builder : RequestConfiguration.Builder, payloadData : AdmobPayloadData?) {
        
        // Without payload data or a contentRating map, the builder is left untouched.
        payloadData ?: return
        
        val configRatings = payloadData.contentRating ?: return
        
        // An age limit of zero or below takes the default-rating branch.
        val ageLimit = (appServices.privacyProvider as PrivacyProvider).getConsentData("AdMob").ageLimit
        
        if (ageLimit > 0){
            
            // Allowed values are G (General Audience), PG (Parental Guidance), T (Teen), MA (Mature Audience)
            val nowCal = Calendar.getInstance()
            // Example: with current year Y and ageLimit 13, minYearField is Y-13, so a rating
            // mapped to [Y-20, Y-10] is kept and one mapped to [Y-12, Y] is not.
            val minYearField = (nowCal[Calendar.YEAR] - ageLimit)
            val allowedRatings = listOf("G", "PG", "T", "MA")
            
            val contentRatings = mutableMapOf<String, List<Int>>()
            // Keep only the ratings whose [min, max] range contains minYearField
            for ((key, value) in configRatings) {
                // Each value needs at least two entries: the first is the lower bound and the
                // second the upper bound, and both bounds are inclusive.
                val ratingMinAge = value[0]
                val ratingMaxAge = value[1]
                if ((minYearField <= ratingMaxAge) && (ratingMinAge <= minYearField)) {
                    contentRatings[key] = value
                }
            }
            
            // Set ratings on supported AdMob request
            for ((key) in contentRatings) {
                if (allowedRatings.contains(key)) {
                    // Keys other than G, PG, T and MA are skipped. When several keys match, each
                    // call replaces the previous one, so the last match in map order wins. When
                    // none match, no rating is set and the default is not used.
                    builder.setMaxAdContentRating(key)
                }
            }
        } else if(payloadData.defaultContentRating != null){
            // Use default content rating from config
            builder.setMaxAdContentRating(payloadData.defaultContentRating)
        }
        
    }
    
    fun applyConsentSettings(prefs : SharedPreferences, isIBAAdapter: Boolean, localExtras: Bundle, requestConfiguration: RequestConfiguration.Builder) {
        when (val regulation = (appServices.privacyProvider as PrivacyProvider).getRegulation()) {
            
            PrivacyRegulation.GDPR -> {
                val adsNetworkPrivacyData =
                    (appServices.privacyProvider as PrivacyProvider).getExtendedConsentData("AdMob")
                
                // Only the presence of the TCF string key is checked, not its value.
                val isIabTcfConsentStringAvailable = prefs.contains("IABTCF_TCString")
                
                val isIABVendor = adsNetworkPrivacyData.extras["isIabVendor"]?.toBoolean() ?: false
                
                val isAgeLimitPassed = adsNetworkPrivacyData.extras["isAdvertisingAgeLimitPassed"]?.toBoolean() ?: false
                
                val isSystemOptOut = adsNetworkPrivacyData.extras["isSystemOptOut"]?.toBoolean() ?: false
                
                val isIBAAllowed = adsNetworkPrivacyData.isIba
                
                var tfcd: Boolean? = null
                
                // Trace: a user who has not opted out, is not an IAB vendor, has passed the age
                // limit and allows IBA, on an IBA adapter, gives false. An IAB vendor with a
                // stored TCF string who has passed the age limit and allows IBA leaves tfcd null,
                // so no tag is set.
                if (isSystemOptOut) {
                    tfcd = true
                } else {
                    if (isIABVendor && !isIabTcfConsentStringAvailable) {
                        tfcd = true
                    }
                    else if (!isAgeLimitPassed && !isIBAAllowed && !isIBAAdapter) {
                        tfcd = true
                    }
                    else if (isAgeLimitPassed || !isIBAAdapter) {
                        if (isAgeLimitPassed && !isIBAAllowed && !isIBAAdapter && !isIABVendor) {
                            tfcd = true
                        } else if (isAgeLimitPassed && isIBAAllowed) {
                            if (!isIBAAdapter && !isIABVendor) {
                                tfcd = true
                            } else if (isIBAAdapter && !isIABVendor) {
                                tfcd = false
                            }
                        }
                    }
                }
                
                if (tfcd != null) {
                    // The same value goes into both the extras bundle and the request
                    // configuration.
                    localExtras.putBoolean("tag_for_under_age_of_consent", tfcd)
                    requestConfiguration.setTagForUnderAgeOfConsent(
                        if (tfcd) RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE else RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE
                    )
                }
                
            }
            else -> {
                val isIabUsPrivacyStringAvailable = prefs.contains("IABUSPrivacy_String")
                // Any result other than GDPR lands here, including null, and a null regulation
                // throws at this !!.
                val jurisdictionZone = regulation!!
                
                var slio: Boolean? = null
                // Only CCPA with a stored US privacy string leaves the child-directed tag unset.
                // Every other case sets child-directed treatment to the opposite of isIBAAdapter,
                // so an IBA adapter gets FALSE.
                if (jurisdictionZone == PrivacyRegulation.CCPA && isIabUsPrivacyStringAvailable){
                    // Nothing to change.
                }
                else {
                    slio = !isIBAAdapter
                }
                
                if (slio != null) {
                    requestConfiguration.setTagForChildDirectedTreatment(if (slio) RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE else RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
                    )
                }
            }
        }
    }
    
}
