/*
 * Builds a lookup table, sized to the number of PrivacyRegulation constants, for switching on a
 * constant's ordinal.
 */
package ads.adapter;

import results.PrivacyRegulation;

// Maps enum constants (by ordinal index) to when-branch numbers
public abstract class ConsentSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PrivacyRegulation.values().length];
        try {
            PrivacyRegulation regulation = PrivacyRegulation.CCPA;
            // Fixed slots 1 and 3 get branch numbers 1 and 2, and other slots stay 0.
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PrivacyRegulation regulation = PrivacyRegulation.CCPA;
            mapping[3] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
