/*
 * Two transition styles, fade and slide, each with a lowercase key returned by getKey.
 */
package ads.config;

import keyed.KeyedValue;

public enum Transition implements KeyedValue {
    Fade("fade"),
    Slide("slide");

    public final String key;

    static {
        new TransitionCompanion(null);
    }

    Transition(String key) { this.key = key; }

    @Override
    public String getKey() {
        return key;
    }


}
