/*
 * Fills a static int table once, during class initialisation, and publishes it through a single
 * public field; there are no methods, so the table is ready as soon as the class is first used.
 * Each of the forty steps writes one index-to-number pair inside its own try, so a
 * NoSuchFieldError raised in one step skips only that pair. The numbers written run from 1 to 40,
 * and any slot no step fills keeps Java's default of 0.
 */
package app.ads;

/**
 * Lookup table from {@link EventType} ordinals to switch case labels.
 */
public abstract class EventTypeSwitchMap {
    /**
     * Indexed by ordinal; a 0 entry marks a slot that no step filled, and 0 matches none of the
     * numbers 1 to 40 written here.
     */
    public static final int[] $SwitchMap$app$ads$EventType;

    static {
        // Sized from EventType.values().length so there is one slot per constant; values() returns
        // a new array on each call, and only its length is used.
        int[] mapping = new int[EventType.values().length];
        // Each try reads EventType.Companion before its write; if that read throws
        // NoSuchFieldError the error is swallowed, the pair is left unwritten and that slot stays
        // 0.
        try {
            EventTypeCompanion companion = EventType.Companion;
            // Worked pairs: index 0 gets 1, index 1 gets 2, and so on, so for indices 0 to 34 the
            // stored number is the index plus one, e.g. index 34 holds 35.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[8] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[9] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[10] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[11] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[12] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[13] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[14] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[15] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[16] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[17] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[18] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[19] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[20] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[21] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[22] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[23] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[24] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[25] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[26] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[27] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[28] = 29;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[29] = 30;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[30] = 31;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[31] = 32;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[32] = 33;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[33] = 34;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[34] = 35;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            // Here the pattern changes: index 39 takes 36, and the next four steps give indices
            // 35, 36, 37 and 38 the numbers 37 to 40, so for this tail the number is not the index
            // plus one; e.g. index 35 holds 37.
            mapping[39] = 36;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[35] = 37;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[36] = 38;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[37] = 39;
        } catch (NoSuchFieldError e) {
        }
        try {
            EventTypeCompanion companion = EventType.Companion;
            mapping[38] = 40;
        } catch (NoSuchFieldError e) {
        }
        // Set once, after all forty steps; class initialisation completes before other threads can
        // use the class, so readers see the filled table.
        $SwitchMap$app$ads$EventType = mapping;
    }
}
