/*
 * Stateless static functions that turn a VungleError into an AdError2 with a numeric code, one for
 * general ad errors and one for load or play errors.
 */
package adlog;

import errors.AdError2;

import com.vungle.ads.VungleError;
import com.vungle.ads.AdExpiredError;
import com.vungle.ads.AdNotLoadedCantPlay;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.NetworkUnreachable;
import com.vungle.ads.ServerError;
import com.vungle.ads.SdkNotInitialized;

public abstract class VungleErrorMapper {

    /**
     * Checks run in order and the first match wins, so an error whose code equals AD_NO_FILL gets
     * 7 even if it is also one of the subclasses below. SdkNotInitialized gives 1,
     * NetworkUnreachable 5, ServerError 4, anything else 9. The no-fill result keeps only the
     * message; the other branches also carry the Vungle code as a string (code 3 becomes "3") and
     * a null last argument.
     */
    public static final AdError2 mapToAdError(VungleError error) {
        if (error.getCode() == Sdk.SDKError.Reason.AD_NO_FILL.getNumber()) {
            return new AdError2(
                    7,
                    error.getErrorMessage());
        }
        if (error instanceof SdkNotInitialized) {
            return new AdError2(1,
                    error.getErrorMessage(),
                    String.valueOf(error.getCode()),
                    null);
        }
        if (error instanceof NetworkUnreachable) {
            return new AdError2(5,
                    error.getErrorMessage(),
                    String.valueOf(error.getCode()),
                    null);
        }
        if (error instanceof ServerError) {
            return new AdError2(4,
                    error.getErrorMessage(),
                    String.valueOf(error.getCode()),
                    null);
        }
        return new AdError2(
                9,
                error.getErrorMessage(),
                String.valueOf(error.getCode()),
                null);
    }

    /**
     * Goes by subclass only: AdExpiredError gives 2, AdNotLoadedCantPlay gives 1, anything else 4.
     * Each result keeps just the message, not the Vungle code.
     */
    public static final AdError2 mapToLoadError(VungleError error) {
        if (error instanceof AdExpiredError) {
            return new AdError2(
                    2,
                    error.getErrorMessage());
        }
        if (error instanceof AdNotLoadedCantPlay) {
            return new AdError2(
                    1,
                    error.getErrorMessage());
        }
        return new AdError2(
                4,
                error.getErrorMessage());
    }
}
