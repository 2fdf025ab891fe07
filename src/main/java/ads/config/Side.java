/*
 * Four sides of a box, each with a lowercase key, plus a lookup that returns the opposite side.
 */
package ads.config;

import kotlin.NotImplementedError;
import keyed.KeyedValue;

public enum Side implements KeyedValue {
    Left("left"),
    Top("top"),
    Right("right"),
    Bottom("bottom");

    public static final SideCompanion Companion = new SideCompanion(null);
    public final String key;

    Side(String key) { this.key = key; }

    @Override
    public String getKey() {
        return key;
    }

    /**
     * Maps by ordinal: Left to Right, Top to Bottom, Right to Left, Bottom to Top; reordering the
     * constants would change this mapping.
     */
    public final Side opposite() {
        Side opposite;
        switch (this.ordinal()) {
           case 0:
              opposite = Right;
              break;
           case 1:
              opposite = Bottom;
              break;
           case 2:
              opposite = Left;
              break;
           case 3:
              opposite = Top;
              break;
           default:
              throw new NotImplementedError();
        }

        return opposite;
     }

    
}
