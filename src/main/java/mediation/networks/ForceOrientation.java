/*
 * Three orientation values: PORTRAIT, LANDSCAPE and NONE.
 */
package mediation.networks;

public enum ForceOrientation {
    PORTRAIT,
    LANDSCAPE,
    NONE
}
