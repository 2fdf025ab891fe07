/*
 * Keeps one ConsentManager reference in a final field and adds no behavior.
 */
package app.consent;

public final class ConsentHolder {
    public final ConsentManager host;

    public ConsentHolder(ConsentManager consentManager) {
        host = consentManager;
    }
}
