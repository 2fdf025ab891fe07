/*
 * Two visibility changes, appearing and disappearing, each mapped to a lowercase key returned by
 * getKey.
 */
package ads.config;

import keyed.KeyedValue;

public enum Visibility implements KeyedValue {
    Appear("appear"),
    Disappear("disappear");

    public static final VisibilityCompanion Companion = new VisibilityCompanion(null);
    public final String key;

    Visibility(String key) { this.key = key; }

    @Override
    public String getKey() {
        return key;
    }


}
