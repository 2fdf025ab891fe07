/*
 * Four box edges, each with a lowercase key string returned by getKey through KeyedValue.
 */
package ads.config;

import keyed.KeyedValue;

public enum Edge implements KeyedValue {
    Left("left"),
    Top("top"),
    Right("right"),
    Bottom("bottom");

    public final String key;

    static {
        new EdgeCompanion(null);
    }

    Edge(String key) { this.key = key; }

    @Override
    public String getKey() {
        return key;
    }


}
