/*
 * Three content load modes, full, partial and streamed, each with a snake_case key returned by
 * getKey.
 */
package ads.config;

import keyed.KeyedValue;

public enum LoadMode implements KeyedValue {
    FullLoad("full_load"),
    PartialLoad("partial_load"),
    StreamLoad("stream_load");

    public final String key;

    static {
        new LoadModeCompanion(null);
    }

    LoadMode(String key) { this.key = key; }

    @Override
    public String getKey() {
        return key;
    }


}
