/*
 * Declares a single no-argument callback, onAdLoaded, for implementers to receive.
 */
package app.ads.model;

public interface AdLoadListener2 {
    void onAdLoaded();
}
