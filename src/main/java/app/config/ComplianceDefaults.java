/*
 * Static default-argument helpers for CompliancePresenter.
 */
package app.config;

import android.app.Activity;

public abstract class ComplianceDefaults {
    /**
     * Ignores the presenter and returns a fixed string.
     */
    public static String getSdkVersion(CompliancePresenter dispatcher) {
        return "5.2.0-NOIMPL";
    }

    public static void collectPreferencesDefaults(CompliancePresenter config,
            Activity activity, String ctx, int attrs, Object ref) {
        // A non-null ref marks a super call, which is rejected with UnsupportedOperationException.
        if (ref != null) {
            throw new java.lang.UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: collectPreferences");
        }
        // Bit 2 of attrs marks ctx as omitted, so it is replaced by "all" before the call; attrs
        // 3, for example, has that bit set.
        if ((attrs & 2) != 0) ctx = "all";
        config.collectPreferences(activity, ctx);
    }
}
