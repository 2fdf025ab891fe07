/*
 * Lookup table indexed by PrivacyRegulation ordinal: ordinals 2, 3 and 1 map to case numbers 1, 2
 * and 3, and any other ordinal stays 0.
 */
package adlog;

import results.PrivacyRegulation;

// Maps PrivacyRegulation ordinals to switch case indices.
public abstract class CcpaSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PrivacyRegulation.values().length];
        mapping[2] = 1;
        mapping[3] = 2;
        mapping[1] = 3;
        $EnumSwitchMapping$0 = mapping;
    }
}
