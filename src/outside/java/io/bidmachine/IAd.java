package io.bidmachine;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import models.AuctionResultInfo;

/**
 * Base interface for ads holders.
 *
 * @param <SelfType>      ad type;
 * @param <AdRequestType> ad request type;
 */
public interface IAd<SelfType extends IAd, AdRequestType extends AdRequest> {

    @CallSuper
    @NonNull
    SelfType load(@NonNull AdRequestType adRequest);

    /**
     * Is current ad is currently loaded.
     *
     * @return {@code true} if ad loaded.
     */
    boolean isLoaded();

    /**
     * Delivers {@link AuctionResultInfo} class instance to get info about ad auction.
     *
     * @return {@link AuctionResultInfo} instance or {@code null}.
     */
    @Nullable
    AuctionResultInfo getAuctionResult();

    /**
     * Is current ad is currently loading.
     *
     * @return {@code true} if ad loading.
     */
    boolean isLoading();

    /**
     * Is current ad is already destroyed.
     *
     * @return {@code true} if ad destroyed.
     */
    boolean isDestroyed();

    /**
     * Is current ad is can be shown.
     *
     * @return {@code true} if ad can be shown.
     */
    boolean canShow();

    /**
     * Is current ad is expired.
     *
     * @return {@code true} if ad expired.
     */
    boolean isExpired();

    /**
     * Set rendering configuration.
     *
     * @param rendererConfiguration renderer configuration.
     */
    SelfType setRendererConfiguration(RendererConfiguration rendererConfiguration);

    /**
     * Release loaded ad.
     */
    @CallSuper
    void destroy();
}
