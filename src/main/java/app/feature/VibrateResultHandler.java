/*
 * Static hook for the result of a vibration system feature request; it takes the request code,
 * result code and Intent.
 */
package app.feature;

import android.content.Intent;

import com.ixtenix.felis.core.info.systemfeature.vibrate.VibrateSystemFeature;

public abstract class VibrateResultHandler {

    // Intentionally does nothing.
    public static void onVibrateResult(
            VibrateSystemFeature systemFeature,
            int requestCode,
            int resultCode,
            Intent data
    ) {

    }
}
