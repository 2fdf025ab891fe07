/*
 * Contract for a placement that exposes a location string, mediation info and a show call.
 */
package app.placement;

import startup.MediationInfo;

public interface Placement {

    String getLocation();

    MediationInfo getMediation();

    void show();
}
