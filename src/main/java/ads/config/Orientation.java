/*
 * Two screen orientations, each with a string key and an Android ActivityInfo orientation code.
 */
package ads.config;

import android.content.pm.ActivityInfo;

import keyed.KeyedValue;

public enum Orientation implements KeyedValue {
    Portrait("portrait", ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT),
    Landscape("landscape", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

    public final String key;
    /**
     * Sensor-based portrait or landscape constant, so the device may rotate between both facings
     * of that orientation.
     */
    public final int code;

    static {
        new OrientationCompanion(null);
    }

    Orientation(String key, int code) { this.key = key; this.code = code; }

    @Override
    public String getKey() {
        return key;
    }


}
