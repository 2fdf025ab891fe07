/*
 * Builds, once at class initialization, a table from Orientation ordinals to switch case numbers.
 * Slots 0 to 7 receive cases 1 to 8 in the order 0, 5, 2, 4, 1, 6, 3, 7, and any other slot stays
 * 0.
 */
package app.ads;

// Switch table indexed by Orientation ordinal
public abstract class OrientationSwitchMap {
    public static final int[] $SwitchMap$app$ads$Orientation;

    static {
        // The array is sized by the enum's constant count, so Orientation needs at least eight
        // constants for the fixed indexes below.
        int[] is = new int[Orientation.values().length];
        try {
            Orientation orientation = Orientation.PORTRAIT;
            // Each write sits in its own try, so a NoSuchFieldError leaves only that slot at 0
            // while the others still fill.
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Orientation orientation = Orientation.PORTRAIT;
            is[5] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Orientation orientation = Orientation.PORTRAIT;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Orientation orientation = Orientation.PORTRAIT;
            is[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            Orientation orientation = Orientation.PORTRAIT;
            is[1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            Orientation orientation = Orientation.PORTRAIT;
            is[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            Orientation orientation = Orientation.PORTRAIT;
            is[3] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            Orientation orientation = Orientation.PORTRAIT;
            is[7] = 8;
        } catch (NoSuchFieldError e) {}
        // Example: a switch on ordinal 5 reads case 2, and ordinal 3 reads case 7.
        $SwitchMap$app$ads$Orientation = is;
    }
}
