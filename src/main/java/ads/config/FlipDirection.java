/*
 * Four flip directions; each key names the side the flip ends on, so LeftRight maps to "right" and
 * BottomTop to "top".
 */
package ads.config;

import keyed.KeyedValue;

public enum FlipDirection implements KeyedValue {
    LeftRight("right"),
    TopBottom("bottom"),
    RightLeft("left"),
    BottomTop("top");

    public static final FlipDirectionCompanion Companion = new FlipDirectionCompanion(null);
    public final String key;

    FlipDirection(String key) { this.key = key; }

    @Override
    public String getKey() {
        return key;
    }


}
