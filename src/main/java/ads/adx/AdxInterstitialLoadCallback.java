/*
 * Receives the Google Mobile Ads load result for one AdxInterstitialAdapter and turns it into the
 * adapter's own notifications. On success it stores the ad on the adapter and then calls
 * notifyLoaded. On failure it converts the SDK error code to a string, maps it with AdxErrorMapper
 * and passes the result to notifyLoadFailed.
 */
package ads.adx;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

public final class AdxInterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {

    /**
     * The adapter whose interstitialAd field and notify methods this callback drives.
     */
    public final AdxInterstitialAdapter owner;

    public AdxInterstitialLoadCallback(AdxInterstitialAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
        // The ad is stored before notifyLoaded, so the adapter already holds it when notified.
        owner.interstitialAd = interstitialAd;

        InterstitialAd interstitial = owner.interstitialAd;
        if (interstitial != null && interstitial.getResponseInfo() != null) {
            // The adapter responses come from the stored ad's response info, which is checked for
            // null first.
            List adapters = owner.interstitialAd.getResponseInfo().getAdapterResponses();
            for (Object o : adapters) {
                AdapterResponseInfo adapter = (AdapterResponseInfo) o;
                if (adapter.getAdError() != null) {
                    adapter.toString();
                }
            }
        }

        owner.notifyLoaded();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {

        error.getCode();
        // The numeric code becomes a string because buildError parses it back; code 3 gives "3",
        // which maps to type 9 with code "3".
        String adxErrorCode = Integer.toString(error.getCode());
        String adxErrorMessage = error.getMessage();
        String adxErrorDomain = error.getDomain();

        InterstitialAd interstitial = owner.interstitialAd;
        if (interstitial != null && interstitial.getResponseInfo() != null) {
            List adapters = owner.interstitialAd.getResponseInfo().getAdapterResponses();
            for (Object o : adapters) {
                AdapterResponseInfo adapter = (AdapterResponseInfo) o;
                if (adapter.getAdError() != null) {
                    adapter.toString();
                }
            }
        }

        // Only the code and message are passed to the mapper.
        owner.notifyLoadFailed(AdxErrorMapper.buildError(adxErrorCode, adxErrorMessage));
    }
}
