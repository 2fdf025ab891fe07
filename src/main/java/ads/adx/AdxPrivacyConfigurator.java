/*
 * Sets privacy tags on an ad request from the active privacy regulation, consent extras, stored
 * IAB preference keys and an age-restriction flag. Under GDPR it may write the
 * under-age-of-consent tag to both the Bundle and the RequestConfiguration.Builder. Under any
 * other regulation it may set only the child-directed tag, and only on the builder. A single
 * shared instance is kept, and the first appKey used to create it stays in effect.
 */
package ads.adx;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.RequestConfiguration;

import privacy.PrivacyProvider;

import navidad.ads.AppServices;


import results.PrivacyRegulation;

import java.util.Map;

public final class AdxPrivacyConfigurator {

    public final String appKey;

    public AdxPrivacyConfigurator(String appKey) {
        this.appKey = appKey;
    }

    public static AdxPrivacyConfigurator instance;

    public static AdxPrivacyConfigurator getInstance(String appKey) {
        // A later call with a different appKey gets the first instance and its original key.
        if (instance == null)
            instance = new AdxPrivacyConfigurator(appKey);
        return instance;
    }

    public final void applyConsent(SharedPreferences sharedPreferences, boolean isAgeRestrictedUser, Bundle bundle, RequestConfiguration.Builder requestBuilder, AppServices appServices) {

        PrivacyRegulation regulation = ((PrivacyProvider) appServices.privacyProvider).getRegulation();

        if (regulation == PrivacyRegulation.GDPR) {

            PrivacyProvider.ExtendedConsentData consentStatus = ((PrivacyProvider) appServices.privacyProvider).getExtendedConsentData(appKey);

            // Extras values are strings: a missing key gives false, and any value other than
            // "true" (case-insensitive) also gives false.
            boolean isIabVendor = (boolean) (((Map) consentStatus.getExtras()).get("isIabVendor") != null ? Boolean.parseBoolean((String) ((Map) consentStatus.getExtras()).get("isIabVendor")) : false);
            boolean isAgeLimitReached = (boolean) (((Map) consentStatus.getExtras()).get("isAdvertisingAgeLimitPassed") != null ? Boolean.parseBoolean((String) ((Map) consentStatus.getExtras()).get("isAdvertisingAgeLimitPassed")) : false);
            boolean isSystemOptOut = (boolean) (((Map) consentStatus.getExtras()).get("isSystemOptOut") != null ? Boolean.parseBoolean((String) ((Map) consentStatus.getExtras()).get("isSystemOptOut")) : false);
            // isMinor takes its value from consentStatus.isIba().
            boolean isMinor = consentStatus.isIba();
            // Only the presence of the stored TC string counts; its contents are not read.
            boolean isIabTCStringExist = sharedPreferences.contains("IABTCF_TCString");
            Boolean isUnderAgeOfConsent = null;

            // The first matching branch wins, so the order matters: a system opt-out gives true
            // whatever the other flags are.
            if (isSystemOptOut) {
                isUnderAgeOfConsent = true;
            } else if (isIabVendor && !isIabTCStringExist) {
                isUnderAgeOfConsent = true;
            } else if (!isAgeLimitReached && !isMinor && !isAgeRestrictedUser) {
                isUnderAgeOfConsent = true;
            } else if (!isAgeLimitReached && isAgeRestrictedUser) {
                // left unset
            } else if (isAgeLimitReached && !isMinor && !isAgeRestrictedUser && !isIabVendor) {
                isUnderAgeOfConsent = true;
            } else if (isAgeLimitReached && !isMinor && !isAgeRestrictedUser && isIabVendor) {
                // left unset
            } else if (isAgeLimitReached && !isMinor && isAgeRestrictedUser) {
                // left unset
            } else if (isAgeLimitReached && isMinor && !isAgeRestrictedUser && !isIabVendor) {
                isUnderAgeOfConsent = true;
            } else if (isAgeLimitReached && isMinor && !isAgeRestrictedUser && isIabVendor) {
                // left unset
            } else if (isAgeLimitReached && isMinor && isAgeRestrictedUser && !isIabVendor) {
                // Example: age limit reached, isMinor true, age-restricted user and not an IAB
                // vendor gives false; all four true matches no branch and leaves the value null.
                isUnderAgeOfConsent = false;
            }

            // A null result leaves both the bundle and the builder untouched.
            if (isUnderAgeOfConsent != null) {
                bundle.putBoolean("tag_for_under_age_of_consent", isUnderAgeOfConsent);
                // The builder is optional; when it is null, only the bundle gets the tag.
                if (requestBuilder != null) {
                    // The builder takes 1 for true and 0 for false.
                    requestBuilder.setTagForUnderAgeOfConsent(isUnderAgeOfConsent ? 1 : 0);
                }
            }

        } else {

            // Only whether the stored US privacy string exists is checked.
            boolean isUsPrivacyPresent = sharedPreferences.contains("IABUSPrivacy_String");
            Boolean isChildDirected = null;

            // Only CCPA together with a stored US privacy string skips the tag; CCPA without the
            // string and every other regulation set it.
            if (regulation == PrivacyRegulation.CCPA && isUsPrivacyPresent) {
                // left unset
            } else {
                // Example: a user who is not age-restricted gives true, which is written as 1
                // below.
                isChildDirected = !isAgeRestrictedUser;
            }

            // This branch never writes to the bundle.
            if (isChildDirected != null) {
                if (requestBuilder != null) {
                    requestBuilder.setTagForChildDirectedTreatment(isChildDirected ? 1 : 0);
                }
            }
        }
    }
}
