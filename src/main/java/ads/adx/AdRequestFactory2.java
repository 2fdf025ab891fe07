/*
 * Builds Google ad manager requests for AdX placements. buildRequest fills an AdMob extras bundle,
 * resets the global RequestConfiguration's rating and age tags, and lets
 * AdxPrivacyConfigurator.applyConsent write consent into both. It may then choose a maximum
 * content rating from the user's age and the payload's age ranges, and it installs the
 * configuration globally through MobileAds before it builds the request. buildHybridRequest
 * instead copies header-bidding targeting keys onto the request and gives applyConsent a null
 * configuration builder. Both use addTargeting, which adds a price key and, when data sharing is
 * allowed, age and gender keys read from the privacy provider under unitId.
 */
package ads.adx;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import navidad.ads.AppServices;
import privacy.PrivacyProvider;
import userinfo.SdkInitializer;

/** Builds AdX ad requests. */
public final class AdRequestFactory2 {
    /**
     * Set by the first getInstance call and reused by every later call.
     */
    public static AdRequestFactory2 instance;
    /**
     * Key used by addTargeting to look up the user's profile in the privacy provider.
     */
    public final String unitId;

    public AdRequestFactory2(String unitId) {
        this.unitId = unitId;
    }

    /** Returns the singleton of the request factory. */
    public static AdRequestFactory2 getInstance(String unitId) {
        // Only the first unitId is kept: once instance is set, later calls return it even when
        // they pass a different unitId.
        if (instance == null) {
            instance = new AdRequestFactory2(unitId);
        }
        return instance;
    }

    /** Builds a Google ad request with AdMob extras for privacy and age-gate defaults. */
    public final AdManagerAdRequest buildRequest(
            Context context,
            boolean usesOm2,
            AppServices services,
            AdxPrivacyConfigurator privacyController,
            AdxPayloadData payloadData,
            String hybridPlacementRequestId) {
        // Extras handed to the AdMob adapter; applyConsent may add consent keys before the bundle
        // is attached near the end.
        Bundle extraParams = new Bundle();

        // A non-null id marks a hybrid setup, so the placement request id and the hybrid flag are
        // added only in that case.
        if (hybridPlacementRequestId != null) {
            extraParams.putString("placement_req_id", hybridPlacementRequestId);
            extraParams.putBoolean("is_hybrid_setup", true);
        }
        AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();

        // Starts from the current global configuration, so settings this method does not touch are
        // carried into the configuration installed below.
        RequestConfiguration.Builder configBuilder =
                MobileAds.getRequestConfiguration().toBuilder();
        // Clears the rating and age tags before consent is applied.
        if (configBuilder != null) {
            configBuilder.setMaxAdContentRating(
                    RequestConfiguration.MAX_AD_CONTENT_RATING_UNSPECIFIED);
            configBuilder.setTagForChildDirectedTreatment(
                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED);
            configBuilder.setTagForUnderAgeOfConsent(
                    RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED);
        }

        // Runs after the reset, so tags that consent sets are not cleared; a rating set here can
        // still be replaced by the age-based rating below.
        privacyController.applyConsent(
                PreferenceManager.getDefaultSharedPreferences(context),
                usesOm2,
                extraParams,
                configBuilder,
                services);

        if (payloadData != null) {
            // Maps a rating name to an age range given as two inclusive bounds.
            Map<String, List<Integer>> ratingsEntries = payloadData.getContentRating();
            if (ratingsEntries != null) {
                // The birth year is looked up under the privacy configurator's app key, not
                // under unitId.
                int birthYear =
                        ((PrivacyProvider) services.privacyProvider)
                                .findInfo(privacyController.appKey)
                                .birthYear;

                // A non-positive birth year counts as unknown and falls back to the payload's
                // default rating.
                if (birthYear > 0) {
                    // Subtracts years only: a birth year 12 years before the current year gives
                    // 12, whether or not the birthday has passed.
                    int age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;

                    if (configBuilder != null) {
                        // The first matching age range decides the rating.
                        ratings:
                        for (Map.Entry<String, List<Integer>> entry : ratingsEntries.entrySet()) {
                            List<Integer> ratingsList = entry.getValue();
                            // Index 0 is the inclusive lower bound and index 1 the inclusive upper
                            // bound, so each list needs at least two elements.
                            int start = ratingsList.get(0);

                            // Example: age 12 against "PG" with bounds 10 and 12 matches because
                            // 12 <= 12; against "T" with bounds 13 and 17 it does not. When ranges
                            // overlap, the map's iteration order decides the winner.
                            if (start <= age && age <= ratingsList.get(1)) {
                                switch (entry.getKey()) {
                                    case "PG":
                                        configBuilder.setMaxAdContentRating(
                                                RequestConfiguration.MAX_AD_CONTENT_RATING_PG);
                                        break ratings;
                                    case "MA":
                                        configBuilder.setMaxAdContentRating(
                                                RequestConfiguration.MAX_AD_CONTENT_RATING_MA);
                                        break ratings;
                                    case "G":
                                        configBuilder.setMaxAdContentRating(
                                                RequestConfiguration.MAX_AD_CONTENT_RATING_G);
                                        break ratings;
                                    case "T":
                                        configBuilder.setMaxAdContentRating(
                                                RequestConfiguration.MAX_AD_CONTENT_RATING_T);
                                        break ratings;
                                    // An unknown rating name does not end the loop, so a later
                                    // entry whose range also contains the age can still set the
                                    // rating.
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                } else if (payloadData.getDefaultContentRating() != null) {
                    if (configBuilder != null) {
                        configBuilder.setMaxAdContentRating(payloadData.getDefaultContentRating());
                    }
                }
            }
        }

        // The bundle is attached after applyConsent, so anything consent wrote into extraParams is
        // sent.
        requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extraParams);
        if (payloadData != null) {
            // addTargeting reads the payload directly, so it runs only when a payload exists.
            addTargeting(requestBuilder, payloadData, services);
        }

        // Replaces the process-wide configuration, which then also applies to requests made after
        // this one.
        MobileAds.setRequestConfiguration(configBuilder.build());

        return requestBuilder.build();
    }

    /** Builds a hybrid Google request using header-bidding response keys. */
    public final AdManagerAdRequest buildHybridRequest(
            Context context,
            boolean isSixteenNine,
            AppServices services,
            AdxPrivacyConfigurator privacyController,
            HashMap targeting,
            AdSize adSize,
            AdxPayloadData payloadData,
            String hybridPlacementRequestId) {
        try {
            new JSONObject(targeting);
        } catch (NullPointerException e) {
            e.getMessage();
        }
        Bundle extraParams = new Bundle();

        if (hybridPlacementRequestId != null) {
            extraParams.putString("placement_req_id", hybridPlacementRequestId);
            extraParams.putBoolean("is_hybrid_setup", true);
        }
        AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();

        // Uses the ad size as WIDTHxHEIGHT, for example 300x250, only when the bidder sent no
        // hb_size.
        if (!targeting.containsKey("hb_size")) {
            requestBuilder.addCustomTargeting(
                    "hb_size", adSize.getWidth() + "x" + adSize.getHeight());
        }

        // Each targeting value must be a List; a key is sent with all of its values.
        for (Map.Entry entry : (Set<Map.Entry>) targeting.entrySet()) {
            requestBuilder.addCustomTargeting((String) entry.getKey(), (List) entry.getValue());
        }

        // Requires a non-null payloadData, because addTargeting reads it directly.
        addTargeting(requestBuilder, payloadData, services);
        // This method passes no configuration builder and does not call setRequestConfiguration,
        // so the global rating and age tags are left as they are.
        privacyController.applyConsent(
                PreferenceManager.getDefaultSharedPreferences(context),
                isSixteenNine,
                extraParams,
                null,
                services);

        requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extraParams);
        return requestBuilder.build();
    }

    /** Adds price and profile targeting values. */
    public final void addTargeting(
            AdManagerAdRequest.Builder request,
            AdxPayloadData configuration,
            AppServices services) {
        // The price key is added only when the payload carries a price target.
        if (configuration.getPriceTarget() != null) {
            request.addCustomTargeting("upr_pb", configuration.getPriceTarget());
        }

        // Age and gender keys are sent only when data sharing is allowed; the profile is looked up
        // under unitId.
        if (configuration.isDataSharingAllowed()) {
            PrivacyProvider profileRef = services.privacyProvider;
            SdkInitializer sdkInitializer = ((PrivacyProvider) profileRef).findInfo(unitId);

            // Gender code: "1" for m and "2" for f in any letter case, and "0" for any other
            // value, including null.
            String genderValue = "0";
            String gender = (String) sdkInitializer.gender;

            if ("m".equalsIgnoreCase(gender)) {
                genderValue = "1";
            } else if ("f".equalsIgnoreCase(gender)) {
                genderValue = "2";
            }

            // A missing age is sent as an empty string, so age_O7 is always present whenever data
            // sharing is allowed.
            String age = (String) sdkInitializer.age;
            if (age == null) {
                age = "";
            }
            request.addCustomTargeting("age_O7", age);
            request.addCustomTargeting("gender_O7", genderValue);
        }
    }
}
