/*
 * Checks a DisplayAd's fields and copies them into an immutable vendor record, failing
 * construction instead of producing a partly filled object.
 */
package app.ads;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;

import ads.renderer.DisplayAd;

/**
 * Class containing data for a viewability vendor.
 */
public final class ViewabilityVendor {
    public static final ViewabilityVendorCompanion Companion = new ViewabilityVendorCompanion(null);
    public final URL verificationUrl;
    public final String vendorKey;
    public final String parameters;

    /**
     * Accepts only when secondary equals "omid" ignoring case (a null fails) and primary is
     * non-null and non-empty; otherwise it throws InvalidParameterException. A non-empty but
     * malformed primary throws MalformedURLException from new URL, and a field that is not a
     * String fails its cast with ClassCastException.
     */
    public ViewabilityVendor(DisplayAd controller) throws MalformedURLException {
        if ("omid".equalsIgnoreCase((String) controller.secondary)) {
            String verificationUrl = (String) controller.primary;
            if (!TextUtils.isEmpty(verificationUrl)) {
                this.vendorKey = (String) controller.tertiary;
                this.verificationUrl = new URL(verificationUrl);
                this.parameters = (String) controller.extra;
                return;
            }
        }
        throw new InvalidParameterException("ViewabilityVendor cannot be created.");
    }
}
