/*
 * Four animation easing curves, each bound to a fixed snake_case key string that getKey returns
 * through the KeyedValue interface.
 */
package ads.config;

import keyed.KeyedValue;

public enum Easing implements KeyedValue {
    Linear("linear"),
    EaseIn("ease_in"),
    EaseOut("ease_out"),
    EaseInOut("ease_in_out");

    public static final EasingCompanion Companion = new EasingCompanion(null);
    public final String key;

    Easing(String key) { this.key = key; }

    @Override
    public String getKey() {
        return key;
    }


}
