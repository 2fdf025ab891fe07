/*
 * Builds a fixed summary of one winning bid from the seat bid, the bid, the ad, the adapter and an
 * optional extension. Custom params come from the extension and client params from the
 * header-bidding ad that the ad type extracts. Both maps start empty and stay empty when their
 * source is missing. The creative format is derived from which parts the ad carries, and toString
 * prints the identifying fields for logs.
 */
package io.bidmachine;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.explorestack.protobuf.adcom.Ad;
import com.explorestack.protobuf.openrtb.Response;

import io.bidmachine.protobuf.AdExtension;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingAd;

import java.util.HashMap;
import java.util.Map;

import models.AuctionResultInfo;

/**
 * An implementation of {@link AuctionResultInfo} to handle auction result params.
 */
public final class AuctionResult implements AuctionResultInfo {

    @NonNull
    public final String bidId;
    @NonNull
    public final String demandSource;
    public final double price;
    @NonNull
    public final String creativeId;
    @Nullable
    public final String cid;
    @NonNull
    public final HashMap<String, String> customParams;
    @NonNull
    public final HashMap<String, String> clientParams;
    @NonNull
    public final String adapterKey;

    @Nullable
    public final CreativeFormat creativeFormat;

    public AuctionResult(@NonNull AdsType type,
                         @NonNull Response.Seatbid seatBid,
                         @NonNull Response.Seatbid.Bid bid,
                         @NonNull Ad ad,
                         @NonNull NetworkAdapter adapter,
                         @Nullable AdExtension extension) {
        // Ids and price are copied straight from the protobuf getters, which return default values
        // rather than null for unset fields.
        this.bidId = bid.getId();
        this.demandSource = seatBid.getSeat();
        this.price = bid.getPrice();
        String deal = bid.getDeal();
        this.creativeId = ad.getId();
        this.cid = bid.getCid();
        if (ad.getAdomainCount() > 0) {
            String[] ids = ad.getAdomainList().toArray(new String[0]);

        }
        HashMap<String, String> customParams = new HashMap<>();
        if (extension != null) {
            // Any exception while copying the extension's map is swallowed, so the result is still
            // built even with a faulty extension.
            try {
                customParams.putAll(extension.getCustomParamsMap());
            } catch (Exception e) { /*ignore*/ }
        }
        this.customParams = customParams;
        this.adapterKey = adapter.getKey();
        // A null header-bidding ad, or one with no client param map, leaves clientParams empty.
        HeaderBiddingAd headerBiddingAd = type.obtainHeaderBiddingAd(ad);
        HashMap<String, String> clientParams = new HashMap<>();
        if (headerBiddingAd != null) {
            Map<String, String> clientParamsMap = headerBiddingAd.getClientParamsMap();
            if (clientParamsMap != null) {
                clientParams.putAll(clientParamsMap);
            }
        }
        this.clientParams = clientParams;
        // Display is checked before video: a display with a banner or non-empty markup is Banner
        // even if it also has native; a display with neither is Native only when native is
        // present, else the format stays null. Video is used only when there is no display at all.
        CreativeFormat creativeFormat = null;
        if (ad.hasDisplay()) {
            Ad.Display display = ad.getDisplay();
            if (display.hasBanner() || !TextUtils.isEmpty(display.getAdm())) {
                creativeFormat = CreativeFormat.Banner;
            } else if (display.hasNative()) {
                creativeFormat = CreativeFormat.Native;
            }
        } else if (ad.hasVideo()) {
            creativeFormat = CreativeFormat.Video;
        }
        this.creativeFormat = creativeFormat;
    }

    /**
     * The param maps and adapter key are not included in the text.
     */
    @NonNull
    @Override
    public final String toString() {
        return "id=" + bidId + ", demandSource=" + demandSource + ", price=" + price + ", creativeId=" + creativeId + ", cid=" + cid;
    }
}
