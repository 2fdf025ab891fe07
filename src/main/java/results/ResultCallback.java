package results;

import android.content.Context;

import app.ads.model2.LegislationData;

public interface ResultCallback {

    /**
     * Receives a privacy regulation type with its context and raw legislation data.
     */
    void onResult(final PrivacyRegulation type, final Context context, final LegislationData rawData);
}
