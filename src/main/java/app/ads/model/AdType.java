/*
 * Enumerates eight ad format constants, from UNSPECIFIED to GAME_WALL_GRID.
 */
package app.ads.model;

public enum AdType {
    UNSPECIFIED,
    INTERSTITIAL,
    REWARDED,
    BANNER,
    MREC,
    NATIVE,
    SPLASH,
    GAME_WALL_GRID
}
