/*
 * Maps TrackingState ordinals to switch case numbers when the class initializes. Ordinal 2 gives
 * case 1 and ordinal 1 gives case 2; every other slot stays 0.
 */
package app.ads;

// Switch table indexed by TrackingState ordinal
public abstract class TrackingStateSwitchMap {
    public static final int[] $SwitchMap$app$ads$TrackingState;

    static {
        int[] is = new int[TrackingState.values().length];
        try {
            TrackingState trackingState = TrackingState.TRACKING_UNKNOWN;
            is[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TrackingState trackingState = TrackingState.TRACKING_UNKNOWN;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ads$TrackingState = is;
    }
}
