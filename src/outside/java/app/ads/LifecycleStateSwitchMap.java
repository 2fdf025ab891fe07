/*
 * Fills, at class load, an int table sized to LifecycleState's constant count and publishes it
 * through one public field. Four steps each write one entry, index 1 to 1 up to index 4 to 4,
 * inside a try that swallows NoSuchFieldError; index 0 is never written and stays 0, as does any
 * slot past 4.
 */
package app.ads;

/**
 * Lookup table from {@link LifecycleState} ordinals to switch case labels.
 */
public abstract class LifecycleStateSwitchMap {
    public static final int[] $SwitchMap$app$ads$LifecycleState;

    static {
        int[] mapping = new int[LifecycleState.values().length];
        try {
            LifecycleState state = LifecycleState.INIT;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            LifecycleState state = LifecycleState.INIT;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            LifecycleState state = LifecycleState.INIT;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            LifecycleState state = LifecycleState.INIT;
            mapping[4] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$ads$LifecycleState = mapping;
    }
}
