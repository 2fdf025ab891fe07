package app.adapter;

import java.util.Map;

import app.ads.model.AdType;

/**
 * Identifies an ad implementation by SDK id, implementation id and ad type.
 */
public interface AdFactory {

    String getSdkId();

    String getImplementationId();

    AdType getAdType();

    boolean isStaticIntegration();

    /**
     * Create a new instance of implemented ad.
     */
    AdInstance create(
            Map configs,
            Map infoWrapper,
            boolean isTestAdEnabled
    );

}
