/*
 * Builds a lookup table from PrivacyRegulation ordinal to branch number. Ordinals 1, 3, 4 and 2
 * get branches 1, 2, 3 and 4, and every other slot stays 0. The array is sized to the enum's
 * constant count.
 */
package app.regulation;

import results.PrivacyRegulation;

public abstract class RegulationSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Maps regulation ordinals to branch indices.
        final int[] mapping = new int[PrivacyRegulation.values().length];
        // Each store has its own try, so a NoSuchFieldError thrown while reading the enum leaves
        // only that slot at 0 while the later stores still run.
        try {
            PrivacyRegulation regulation = PrivacyRegulation.CCPA;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PrivacyRegulation regulation = PrivacyRegulation.CCPA;
            mapping[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            PrivacyRegulation regulation = PrivacyRegulation.CCPA;
            mapping[4] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            PrivacyRegulation regulation = PrivacyRegulation.CCPA;
            mapping[2] = 4;
        } catch (NoSuchFieldError e) {
        }
        // Published when class initialization finishes. A lookup such as table[3] returns 2, and
        // ordinal 0 returns 0.
        $EnumSwitchMapping$0 = mapping;
    }
}
