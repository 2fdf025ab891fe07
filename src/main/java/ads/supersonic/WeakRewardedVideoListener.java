/*
 * Forwards IronSource demand-only rewarded video callbacks to an AdEventListener reached through a
 * WeakReference, and drops each event once the reference has been cleared. Every callback calls at
 * most one listener method and ignores the instance id, except show failure, which reuses that
 * parameter for the message. Load errors go through IronSourceErrorMapper; show errors become an
 * AdError2 with code 4.
 */
package ads.supersonic;

import app.adapter.AdEventListener;
import errors.AdError2;


import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.lang.ref.WeakReference;

/**
 * Holds the ad listener weakly, so each callback silently does nothing after it has been
 * collected. Events map as follows: clicked to onAdImpression, closed to onAdClicked, load success
 * to onAdClosed, opened to onAdLoaded, rewarded to onAdShown, load failure to onAdLoadFailed and show
 * failure to onAdError.
 */
public final class WeakRewardedVideoListener implements ISDemandOnlyRewardedVideoListener {
   /**
    * Read again in each callback; the referent must be an AdEventListener or null, or the cast
    * throws.
    */
   public final WeakReference listenerRef;

   public WeakRewardedVideoListener(WeakReference listenerRef) {
      this.listenerRef = listenerRef;
   }

   @Override
   public final void onRewardedVideoAdClicked(String instanceId) {
      // Reading once into a local keeps the listener alive across the null check and the call that
      // follows.
      AdEventListener listener = (AdEventListener)this.listenerRef.get();
      if (listener != null) {
         listener.onAdImpression();
      }
   }

   @Override
   public final void onRewardedVideoAdClosed(String instanceId) {
      AdEventListener listener = (AdEventListener)this.listenerRef.get();
      if (listener != null) {
         listener.onAdClicked();
      }
   }

   @Override
   public final void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
      AdEventListener listener = (AdEventListener)this.listenerRef.get();
      if (listener != null) {
         // A null error is passed on as null without calling the mapper.
         listener.onAdLoadFailed(error != null ? IronSourceErrorMapper.mapIronSourceError(error) : null);
      }
   }

   @Override
   public final void onRewardedVideoAdLoadSuccess(String instanceId) {
      AdEventListener listener = (AdEventListener)this.listenerRef.get();
      if (listener != null) {
         listener.onAdClosed();
      }
   }

   @Override
   public final void onRewardedVideoAdOpened(String instanceId) {
      AdEventListener listener = (AdEventListener)this.listenerRef.get();
      if (listener != null) {
         listener.onAdLoaded();
      }
   }

   @Override
   public final void onRewardedVideoAdRewarded(String instanceId) {
      AdEventListener listener = (AdEventListener)this.listenerRef.get();
      if (listener != null) {
         listener.onAdShown();
      }
   }

   @Override
   public final void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
      AdEventListener listener = (AdEventListener)this.listenerRef.get();
      if (listener != null) {
         String message;
         // For example, an error whose getErrorMessage() returns null gives "No error message was
         // given.", the same as a null error.
         if (error != null && (message = error.getErrorMessage()) != null) {
            instanceId = message;
         } else {
            instanceId = "No error message was given.";
         }

         listener.onAdError(new AdError2(4, instanceId));
      }
   }
}
