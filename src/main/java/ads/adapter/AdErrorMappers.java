/*
 * Turns an error name and message into an AdError2 with a numeric code. toLoadError and
 * toInitializationError share no state. Each matches the name against fixed strings to get a small
 * case number, then maps that case to a code. A null or unrecognised name gets a default code.
 */
package ads.adapter;

import errors.AdError2;

import kotlin.text.StringsKt;

public final class AdErrorMappers {
    public AdError2 toLoadError(String errorName, String message) {
        if (errorName == null) {
            return new AdError2(4, message);
        }
        // 65535 means no match; any name not listed in the switch keeps it and ends with the
        // default code.
        char match = 65535;
        switch (errorName) {
            case "INVALID_ARGUMENT":
                match = 0;
                break;
            case "NOT_READY":
                match = 1;
                break;
        }
        // Case 0 (INVALID_ARGUMENT) skips this block and gets 3, case 1 (NOT_READY) gets 1, and
        // anything else keeps 4; for example "TIMEOUT" gives 4.
        int code = 4;
        if (match != 0) {
            if (match == 1) {
                code = 1;
            }
            return new AdError2(code, message);
        }
        code = 3;
        return new AdError2(code, message);
    }

    public AdError2 toInitializationError(String errorName, String message) {
        if (errorName == null) {
            return new AdError2(9, message);
        }
        // Unknown names keep 9, and unlike toLoadError every result here also records errorName;
        // for example "TIMEOUT" gives 6 and "NO_FILL" gives 7.
        int code = 9;
        char match = 65535;
        switch (errorName) {
            case "NO_FILL":
                match = 0;
                break;
            case "INVALID_ARGUMENT":
                match = 1;
                break;
            case "INITIALIZE_FAILED":
                match = 2;
                break;
            case "INTERNAL_ERROR":
                match = 3;
                break;
            case "TIMEOUT":
                match = 4;
                break;
        }
        switch (match) {
            case 0:
                code = 7;
                break;
            case 1:
                code = 3;
                break;
            case 2:
                code = 1;
                break;
            case 3:
                // INTERNAL_ERROR becomes 7 when the message contains "not ready" in the message,
                // otherwise 2. A null message always gives 2.
                code = (message == null || !StringsKt.contains(message, "not ready", false)) ? 2 : 7;
                return new AdError2(code, message, errorName, null);
            case 4:
                code = 6;
                break;
        }
        return new AdError2(code, message, errorName, null);
    }
}
