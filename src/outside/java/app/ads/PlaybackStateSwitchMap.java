/*
 * Maps PlaybackState ordinals to switch case numbers when the class initializes. Ordinal 4 gives
 * case 1, ordinal 1 gives 2 and ordinal 2 gives 3; every other slot stays 0. The enum needs at
 * least five constants.
 */
package app.ads;

// Switch table indexed by PlaybackState ordinal
public abstract class PlaybackStateSwitchMap {
    public static final int[] $SwitchMap$app$ads$PlaybackState;

    static {
        int[] is = new int[PlaybackState.values().length];
        try {
            PlaybackState playbackState = PlaybackState.STARTED;
            is[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackState playbackState = PlaybackState.STARTED;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackState playbackState = PlaybackState.STARTED;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ads$PlaybackState = is;
    }
}
