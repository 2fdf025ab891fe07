/*
 * Result sink for a load: onSuccess gets the loaded value, onFailure2 the AdError2.
 */
package ads.imageloader;

import ads.config.AdError2;

public interface LoadCallback {
    void onSuccess(Object value);

    void onFailure2(AdError2 error);
}
