package app.ads;

/** {@link ViewabilityVendor}'s companion; the marker argument is Kotlin's constructor marker and unused. */
public final class ViewabilityVendorCompanion {
    public ViewabilityVendorCompanion(Object marker) {
    }
}
