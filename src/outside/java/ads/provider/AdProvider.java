/*
 * Contract that every ad provider meets: report a type code, load for a bid request, show, and
 * clean up.
 */
package ads.provider;

import android.app.Activity;

import requests.BidInfo;
import requests.RequestData;

public interface AdProvider {
    void cleanUp();

    int getType();

    void load(BidInfo bidInfo, RequestData requestData, Activity activity, int index);

    void show();
}
