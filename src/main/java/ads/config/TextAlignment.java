/*
 * Three horizontal text alignments, each holding a key string and an Android Gravity flag.
 */
package ads.config;

import android.view.Gravity;

import keyed.KeyedValue;

public enum TextAlignment implements KeyedValue {
    Left("left", Gravity.LEFT),
    Center("center", Gravity.CENTER_HORIZONTAL),
    Right("right", Gravity.RIGHT);

    public static final TextAlignmentCompanion Companion = new TextAlignmentCompanion(null);
    public final String key;
    /**
     * Gravity constant for the view; Center uses CENTER_HORIZONTAL, so vertical placement is left
     * unchanged.
     */
    public final int weight;

    TextAlignment(String key, int weight) { this.key = key; this.weight = weight; }

    @Override
    public String getKey() {
        return key;
    }


}
