/*
 * Two gradient kinds, linear and radial, each tied to a lowercase key returned by getKey.
 */
package ads.config;

import keyed.KeyedValue;

public enum GradientType implements KeyedValue {
    Linear("linear"),
    Radial("radial");

    public static final GradientTypeCompanion Companion = new GradientTypeCompanion(null);
    public final String key;

    GradientType(String key) { this.key = key; }

    @Override
    public String getKey() {
        return key;
    }


}
