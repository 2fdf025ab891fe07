package ads.supersonic;

import app.adapter.AdEventListener;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.lang.ref.WeakReference;

/**
 * Holds the ad listener weakly, so callbacks are ignored once it has been collected. It uses the
 * same event-to-method mapping as the interstitial listener: clicked to onAdImpression, loaded to
 * onAdClosed, shown to onAdLoaded and load failure to onAdLoadFailed.
 */
public final class WeakBannerListener implements ISDemandOnlyBannerListener {
   public final WeakReference listenerRef;

   public WeakBannerListener(WeakReference listenerRef) {
      this.listenerRef = listenerRef;
   }

   @Override
   public final void onBannerAdClicked(String instanceId) {
      AdEventListener listener = (AdEventListener)this.listenerRef.get();
      if (listener != null) {
         listener.onAdImpression();
      }
   }

   /**
    * Leaving the application is not forwarded to the listener at all.
    */
   @Override
   public final void onBannerAdLeftApplication(String instanceId) {
   }

   @Override
   public final void onBannerAdLoadFailed(String instanceId, IronSourceError error) {
      AdEventListener listener = (AdEventListener)this.listenerRef.get();
      if (listener != null) {
         // A null error is passed on as null instead of being mapped.
         listener.onAdLoadFailed(error != null ? IronSourceErrorMapper.mapIronSourceError(error) : null);
      }
   }

   @Override
   public final void onBannerAdLoaded(String instanceId) {
      AdEventListener listener = (AdEventListener)this.listenerRef.get();
      if (listener != null) {
         listener.onAdClosed();
      }
   }

   @Override
   public final void onBannerAdShown(String instanceId) {
      AdEventListener listener = (AdEventListener)this.listenerRef.get();
      if (listener != null) {
         listener.onAdLoaded();
      }
   }
}
