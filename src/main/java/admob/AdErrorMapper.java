/*
 * Turns ad-load failures and callback failures into AdError2 values by choosing an integer rule
 * from the input code. mapLoadError keeps the original code string and the load error's message,
 * while createErrorResult keeps only the given description.
 */
package admob;

import com.google.android.gms.ads.LoadAdError;

import errors.AdError2;

public final class AdErrorMapper {

    public AdError2 mapLoadError(String errorCodeString, LoadAdError loadAdError) {
        if (errorCodeString != null) {
            // Non-numeric text makes parseInt throw NumberFormatException. Codes 0 to 3 map to 2,
            // 3, 4 and 7, so "2" yields 4, and any other number keeps 9.
            int errorCode = Integer.parseInt(errorCodeString);
            int errorMaskRule = 9;
            if (errorCode != 0) {
                if (errorCode != 1) {
                    if (errorCode != 2) {
                        if (errorCode == 3) {
                            errorMaskRule = 7;
                        }
                    } else {
                        errorMaskRule = 4;
                    }
                } else {
                    errorMaskRule = 3;
                }
            } else {
                errorMaskRule = 2;
            }
            return new AdError2(errorMaskRule, loadAdError.getMessage(), errorCodeString, null);
        }
        return new AdError2(9, loadAdError.getMessage(), null, null);
    }

    public AdError2 createErrorResult(int callbackType, String errorDescription) {
        int errorMaskRule;
        if (callbackType == 0) {
            errorMaskRule = 3;
        } else {
            errorMaskRule = 4;
        }
        return new AdError2(errorMaskRule, errorDescription);
    }
}
