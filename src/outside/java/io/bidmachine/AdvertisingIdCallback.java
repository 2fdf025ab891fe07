/*
 * Combines two callbacks in one class: as a Supplier it resolves a stored string through
 * BidMachine.resolveString, and as an advertising-ID listener it forwards the result to
 * UserDataManager.a. userData holds a string or a UserDataManager depending on the constructor, so
 * each method works only for the matching constructor; otherwise its cast throws
 * ClassCastException.
 */
package io.bidmachine;

import net.pubnative.lite.sdk.UserDataManager;
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;

import functions.Supplier;

public final class AdvertisingIdCallback implements Supplier, HyBidAdvertisingId.Listener {

    public final boolean enabled;
    public final Object userData;

    public AdvertisingIdCallback(UserDataManager userData, boolean enabled) {
        this.userData = userData;
        this.enabled = enabled;
    }

    public AdvertisingIdCallback(boolean enabled, String setDeviceId) {
        this.enabled = enabled;
        this.userData = setDeviceId;
    }

    @Override
    public Object get() {
        boolean enabled1 = this.enabled;
        return BidMachine.resolveString((String) userData, enabled1);
    }

    @Override
    public void onHyBidAdvertisingIdFinish(String advertisingId, Boolean limitAdTracking) {
        UserDataManager.a(
                (UserDataManager) userData,
                enabled,
                advertisingId,
                limitAdTracking
        );
    }
}
