/*
 * Supplies tracking settings for one ad, reading both the event configuration and the URLs from
 * the ad's current response when it has one.
 */
package io.bidmachine;

import io.bidmachine.protobuf.AdExtension;

import java.util.List;

import models.TrackingData;
import models.TrackingParams;

public final class AdTrackingObject extends BidMachineTrackingObject {

    public final BidMachineAd ad;

    public AdTrackingObject(BidMachineAd ad) {
        super();
        this.ad = ad;
    }

    @Override
    public final AdExtension.EventConfiguration getEventConfiguration() {
        // With no response yet, the superclass's event configuration is used instead.
        InterstitialAdapter adResponse = ad.getAdResponse();
        return adResponse != null
                ? adResponse.eventConfiguration
                : super.getEventConfiguration();
    }

    @Override
    public final List<String> getTrackingUrls(TrackEventType trackEventType) {
        // Each link from response to tracking data to params to the URL map may be missing; if any
        // link is null, or the event type has no entry, null is returned.
        InterstitialAdapter adResponse = ad.getAdResponse();
        TrackingData data = null;
        if (adResponse != null) {
            data = adResponse.trackingData;
        }
        TrackingParams params = null;
        if (data != null) {
            params = data.getParams();
        }
        List<String> list = null;
        if (params != null) {
            list = (List<String>) params.urls.get(trackEventType);
        }
        return list;
    }
}
