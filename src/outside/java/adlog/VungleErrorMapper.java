package adlog;

import adapter.AdapterError;

import compliance.evaluator2.MaskEvaluator;

import com.vungle.ads.VungleError;
import com.vungle.ads.e_2;
import com.vungle.ads.f_2;
import com.vungle.ads.internal.protos.Sdk$SDKError;
import com.vungle.ads.n0_2;
import com.vungle.ads.o0_2;
import com.vungle.ads.z0_2;

public abstract class VungleErrorMapper {

    /**
     * Checks run in order and the first match wins, so no-fill takes precedence over the type
     * checks.
     */
    public static final AdapterError mapToAdError(VungleError error) {
        // The no-fill result carries only the message, not the numeric code.
        if (error.getCode() == Sdk$SDKError.Reason.AD_NO_FILL.getNumber()) {
            return new AdapterError(
                    7,
                    error.getErrorMessage());
        }
        if (error instanceof z0_2) {
            return new AdapterError(1,
                    String.valueOf(error.getCode()),
                    error.getErrorMessage(),
                    null);
        }
        if (error instanceof n0_2) {
            return new AdapterError(5,
                    String.valueOf(error.getCode()),
                    error.getErrorMessage(),
                    null);
        }
        if (error instanceof o0_2) {
            return new AdapterError(4,
                    String.valueOf(error.getCode()),
                    error.getErrorMessage(),
                    null);
        }
        // Any other error falls through to code 9, passing the message as the second argument and
        // the code as the third.
        return new AdapterError(
                9,
                error.getErrorMessage(),
                String.valueOf(error.getCode()),
                null);
    }

    /**
     * First matching type decides the result; anything else maps to 4.
     */
    public static final MaskEvaluator mapToLoadError(VungleError error) {
        if (error instanceof e_2) {
            return new MaskEvaluator(
                    2,
                    error.getErrorMessage());
        }
        if (error instanceof f_2) {
            return new MaskEvaluator(
                    1,
                    error.getErrorMessage());
        }
        return new MaskEvaluator(
                4,
                error.getErrorMessage());
    }
}
