/*
 * Maps a network error code string and message to an AdError2, choosing type 3 for codes 0 and 1
 * and type 9 for any other code.
 */
package ads.adx;

import errors.AdError2;

public final class AdxErrorMapper {

    public static AdError2 buildError(String adxErrorCode, String adxErrorMessage) {
        int default_error_type = 9;
        if (adxErrorCode == null) {
            return new AdError2(9, adxErrorMessage, null, null);
        }
        // A non-numeric code throws NumberFormatException here; "007" parses to 7 and is stored as
        // "7".
        int errorCode = Integer.parseInt(adxErrorCode);
        int ad_error_type = errorCode == 0 || errorCode == 1 ? 3 : default_error_type;
        return new AdError2(ad_error_type, adxErrorMessage, String.valueOf(errorCode), null);
    }

}
