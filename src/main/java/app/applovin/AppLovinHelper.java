/*
 * Static helpers shared by the AppLovin adapters. They map SDK error codes to load errors, load
 * and show interstitials through the SDK, and push consent and privacy flags to the AppLovin and
 * Inneractive SDKs. The class has no instance fields. Its only state is the two lazily created
 * singletons and the volatile consentState, which setConsent rewrites on every call.
 */
package app.applovin;

import core.IbaState;
import errors.AdError2;
import privacy.PrivacyProvider;
import results.Outcome;
import results.PrivacyRegulation;
import navidad.ads.AppServices;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;

public final class AppLovinHelper {

    /**
     * Each accessor builds its own object on first use, so getInstance and getAltInstance return
     * two distinct instances.
     */
    public static AppLovinHelper instance;
    public static AppLovinHelper altInstance;

    public static AppLovinHelper getInstance() {
        if (instance == null) {
            instance = new AppLovinHelper();
        }

        return instance;
    }

    public static AppLovinHelper getAltInstance() {
        if (altInstance == null) {
            altInstance = new AppLovinHelper();
        }

        return altInstance;
    }

    /**
     * Volatile so that a value written by setConsent on one thread is seen by readers on others;
     * it holds IBA_NOT_SET until the first setConsent call.
     */
    public static volatile IbaState consentState = IbaState.IBA_NOT_SET;

    // Maps an AppLovin error code to a load error code.
    public static AdError2 toAdError(String message) {
        // These defaults apply to null input and to any code not listed below.
        int code = 9;
        String errorMessage = "Failed to receive ad.";

        if (message == null) {
            return new AdError2(code, errorMessage);
        }

        // parseInt throws NumberFormatException for non-integer text, so callers must pass a
        // decimal integer; the adapters in this package pass Integer.toString of the SDK code. For
        // example, -8 and -7 map to 3 like -800 and -900, while -300, -400 and -500 map to 2.
        switch (Integer.parseInt(message)) {
            case -1009 -> code = 4;
            case -1001 -> code = 5;
            case -900, -800 -> code = 3;
            case -500, -400, -300 -> code = 2;
            case -22 -> code = 1;
            case 204 -> code = 7;
            case -8, -7 -> code = 3;
        }

        return new AdError2(code, errorMessage);
    }

    public static boolean showInterstitial(Activity activity,
                                           AppLovinAd nextAd,
                                           AppLovinAdDisplayListener adDisplayListener,
                                           AppLovinAdLoadListener adLoadListener,
                                           AppLovinAdClickListener adClickListener,
                                           AppLovinAdVideoPlaybackListener videoPlaybackListener) {
        // With no ad this returns false without touching the SDK. Otherwise it builds a dialog on
        // the application context and attaches all four listeners before showAndRender, so they
        // are in place when rendering starts.
        if (nextAd != null) {
            AppLovinInterstitialAdDialog interstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity.getApplicationContext()), activity.getApplicationContext());
            interstitialDialog.setAdDisplayListener(adDisplayListener);
            interstitialDialog.setAdClickListener(adClickListener);
            interstitialDialog.setAdLoadListener(adLoadListener);
            interstitialDialog.setAdVideoPlaybackListener(videoPlaybackListener);
            interstitialDialog.showAndRender(nextAd);
            return true;
        }
        return false;
    }

    public static void loadInterstitial(Activity activity, String zoneId, AppLovinAdLoadListener adLoadListener) {
        AppLovinSdk sdkInstance = AppLovinSdk.getInstance(activity.getApplicationContext());
        // A null, empty or whitespace-only zone id loads the next generic interstitial-size ad.
        // Any other value is passed for that zone exactly as given, without trimming.
        if (zoneId == null || zoneId.trim().isEmpty()) {
            sdkInstance.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, adLoadListener);
        } else {
            sdkInstance.getAdService().loadNextAdForZoneId(zoneId, adLoadListener);
        }
    }

    // Applies the regulation-specific consent flags; audiences that did not pass the check are flagged as children.
    public static void setConsent(boolean userConsent, String adSdkName, Activity activity, AppServices appServices) {
        PrivacyProvider privacyProvider = (PrivacyProvider) appServices.privacyProvider;
        // IBA is recorded as true only when the user consented and the extended consent data for
        // this SDK name reports IBA; every other case records false.
        if (userConsent && privacyProvider.getExtendedConsentData(adSdkName).isIba()) {
            consentState = IbaState.IBA_SET_TO_TRUE;
        } else {
            consentState = IbaState.IBA_SET_TO_FALSE;
        }
        PrivacyRegulation rules = privacyProvider.getRegulation();
        // data is true only for a PASSED age-gate outcome; every other outcome counts as not
        // passed.
        boolean data = privacyProvider.getAgeGateOutcome() == Outcome.PASSED;

        // This branches on the enum ordinal, so reordering the PrivacyRegulation constants changes
        // which branch runs. Ordinal 1 sets do-not-sell to the inverse of consent, and ordinals 3
        // and 4 pass consent through as has-user-consent.
        switch (rules.ordinal()) {
            case 1: {
                AppLovinPrivacySettings.setDoNotSell(!userConsent, activity);

                if (!data) {
                    InneractiveAdManager.currentAudienceIsAChild();
                }

                break;
            }
            case 3: {
                AppLovinPrivacySettings.setHasUserConsent(userConsent, activity);

                if (!data) {
                    InneractiveAdManager.currentAudienceIsAChild();
                }

                break;
            }
            case 4: {
                AppLovinPrivacySettings.setHasUserConsent(userConsent, activity);

                if (!data) {
                    InneractiveAdManager.currentAudienceIsAChild();
                }

                break;
            }
            default: {
                // Any other ordinal raises the child flag when the age gate failed or IBA is not
                // granted, using the same test as consentState. For example, a passed age gate
                // with consent false still flags a child.
                if (!data || !(userConsent && privacyProvider.getExtendedConsentData(adSdkName).isIba())) {
                    InneractiveAdManager.currentAudienceIsAChild();
                }

                rules.toString();
            }
        }

    }
}
