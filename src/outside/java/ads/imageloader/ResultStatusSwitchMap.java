/*
 * Lookup table indexed by ResultStatus ordinal: ordinal 0 maps to case 1, ordinal 1 to case 2, and
 * any other ordinal stays 0.
 */
package ads.imageloader;

import ads.config.ResultStatus;

// Maps ResultStatus ordinals to switch case indices.
public abstract class ResultStatusSwitchMap {
    public static final int[] $SwitchMap$ads$config$ResultStatus;

    static {
        int[] mapping = new int[ResultStatus.values().length];
        mapping[0] = 1;
        mapping[1] = 2;
        $SwitchMap$ads$config$ResultStatus = mapping;
    }
}
