/*
 * Four creative-validity states, each paired with a fixed lowercase key string that getKey
 * returns.
 */
package ads.config;

import keyed.KeyedValue;

public enum CreativeValidity implements KeyedValue {
    ValidCreative("valid_creative"),
    BrokenCreative("broken_creative"),
    AnyCreative("any_creative"),
    Never("never");

    public static final CreativeValidityCompanion Companion = new CreativeValidityCompanion(null);
    /**
     * Key string set per constant; renaming a constant leaves it unchanged, while editing it
     * changes what getKey returns.
     */
    public final String key;

    CreativeValidity(String key) { this.key = key; }

    @Override
    public String getKey() {
        return key;
    }

}
