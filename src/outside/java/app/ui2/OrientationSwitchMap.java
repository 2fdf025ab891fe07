/*
 * Builds a table sized to the number of Fd_2 constants, mapping fixed slots to switch case
 * numbers: slot 1 to 1, slot 0 to 2, slot 3 to 3 and slot 2 to 4.
 */
package app.ui2;

import G5.Fd_2;

// Maps enum constants (by ordinal index) to switch case numbers
public abstract class OrientationSwitchMap {
    public static final int[] $SwitchMap$G5$Fd_2;

    static {
        int[] mapping = new int[Fd_2.values().length];
        try {
            // Index 3 is written directly, so Fd_2 needs at least four constants. Each write has
            // its own try, so a missing ENABLE_ORIENTATION_CHANGE field at runtime skips that
            // write and leaves the slot at 0.
            Fd_2 mode = Fd_2.ENABLE_ORIENTATION_CHANGE;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Fd_2 mode = Fd_2.ENABLE_ORIENTATION_CHANGE;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Fd_2 mode = Fd_2.ENABLE_ORIENTATION_CHANGE;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            Fd_2 mode = Fd_2.ENABLE_ORIENTATION_CHANGE;
            mapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$G5$Fd_2 = mapping;
    }
}
