/*
 * Receives consent outcomes: granted, denied, error, and a list of loaded consent data.
 */
package app.config;

import java.util.ArrayList;

public interface ConsentListener {
    void onConsentGranted();

    void onConsentDenied();

    void onConsentError();

    void onConsentDataLoaded(ArrayList ivParameterSpec);
}
