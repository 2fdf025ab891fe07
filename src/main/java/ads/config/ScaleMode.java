/*
 * Four ways to scale content into its bounds, each with a snake_case key returned by getKey.
 */
package ads.config;

import keyed.KeyedValue;

public enum ScaleMode implements KeyedValue {
    None("none"),
    ToFill("to_fill"),
    AspectFill("aspect_fill"),
    AspectFit("aspect_fit");

    public final String key;

    static {
        new ScaleModeCompanion(null);
    }

    ScaleMode(String key) { this.key = key; }

    @Override
    public String getKey() {
        return key;
    }


}
