/*
 * Declares no methods, so a type implementing it gains only this tag.
 */
package app.ads;

public interface ViewabilityMarker {
}
