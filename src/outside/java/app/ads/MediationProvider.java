package app.ads;

import app.startup.Mediation;

/**
 * Provides [Mediation] containing mediation info.
 */
public interface MediationProvider {
    /**
     * Single accessor. Implementations decide where the mediation info comes from.
     */
    Mediation getMediation();
}
