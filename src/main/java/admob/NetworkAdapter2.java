/*
 * Answers an ad factory's identity queries from one network index fixed at construction: an
 * implementation id, an SDK id, and whether the integration is static. Subclasses may override
 * only the implementation id, because the other two methods are final.
 */
package admob;

import app.adapter.AdFactory;

public abstract class NetworkAdapter2 implements AdFactory {

    public final int networkIndex;

    public NetworkAdapter2(int networkIndex) {
        this.networkIndex = networkIndex;
    }

    @Override
    public String getImplementationId() {
        // Indices that share an SDK id can differ here: 5 and 6 get the same SDK id below, but 5
        // gives HB_RENDERER and 6 gives DEFAULT.
        switch (this.networkIndex) {
            case 2:
            case 3:
            case 5:
            case 7:
            case 12:
            case 14:
            case 15:
                return "HB_RENDERER";
            case 9:
                return "DSP";
            default:
                return "DEFAULT";
        }
    }

    @Override
    public final String getSdkId() {
        switch (this.networkIndex) {
            case 0:
                return "AdMob";
            case 1:
                return "Applifier";
            case 2:
                return "BidMachine";
            case 3:
                return "Bigo";
            case 4:
                return "Chartboost";
            case 5:
            case 6:
                return "Fyber";
            case 7:
            case 8:
                return "InMobi";
            case 9:
                return "Outfit7";
            case 10:
                return "SuperAwesome";
            case 11:
                return "SupersonicAds";
            case 12:
            case 13:
                return "TaurusX";
            case 14:
                return "Verve";
            // Every index outside 0 to 14, including negatives, falls through to this id, so index
            // 15 pairs it with HB_RENDERER above.
            default:
                return "Vungle";
        }
    }

    @Override
    public final boolean isStaticIntegration() {
        // Only indices 0, 9 and 10 report a non-static integration.
        switch (this.networkIndex) {
            case 0:
            case 9:
            case 10:
                return false;
            default:
                return true;
        }
    }
}
