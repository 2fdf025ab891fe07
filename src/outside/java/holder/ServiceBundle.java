/*
 * Immutable pair that holds the network and settings objects so they travel together as one value.
 */
package holder;

import mediation.AdmobPayloadHolder;

import request.AppOpenLambda;

public final class ServiceBundle {
    public final AppOpenLambda network;
    public final AdmobPayloadHolder settings;

    public ServiceBundle(AppOpenLambda network, AdmobPayloadHolder settings) {
        this.network = network;
        this.settings = settings;
    }
}
