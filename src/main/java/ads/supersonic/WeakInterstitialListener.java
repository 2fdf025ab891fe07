/*
 * Adapts IronSource demand-only interstitial callbacks to an AdEventListener held through a
 * WeakReference. Each callback reads the reference once and drops the event if it is cleared;
 * otherwise exactly one listener method runs. Load failures go through IronSourceErrorMapper,
 * while show failures are wrapped here in an AdError2 with code 4. No field changes after
 * construction, so callbacks may arrive in any order.
 */
package ads.supersonic;

import app.adapter.AdEventListener;
import errors.AdError2;


import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.lang.ref.WeakReference;

/**
 * Holds the ad listener weakly, so the ad SDK's reference does not keep it alive. Once the
 * listener is collected, every callback is silently dropped. SDK events map to listener methods as
 * follows: clicked to onAdImpression, closed to onAdClicked, opened to onAdLoaded, ready to
 * onAdClosed, load failure to onAdLoadFailed and show failure to onAdError. The banner and rewarded
 * listeners use the same mapping.
 */
public final class WeakInterstitialListener implements ISDemandOnlyInterstitialListener {
   /**
    * Every callback switches on this, but both branches run identical steps, so any value,
    * negative ones included, gives the same behaviour.
    */
   public final int listenerType;
   /**
    * The referent must be an AdEventListener or null; any other object makes the cast in each
    * callback throw ClassCastException.
    */
   public final WeakReference listenerRef;

   /**
    * Both values are stored as given; a null reference makes every callback throw
    * NullPointerException at get().
    */
   public WeakInterstitialListener(int listenerType, WeakReference listenerRef) {
      this.listenerType = listenerType;
      this.listenerRef = listenerRef;
   }

   @Override
   public final void onInterstitialAdClicked(String instanceId) {
      switch (this.listenerType) {
         case 0: {
            // The referent is read once into a local, so it stays reachable between the null check
            // and the call.
            AdEventListener listener = (AdEventListener)this.listenerRef.get();
            if (listener != null) {
               listener.onAdImpression();
            }

            // This return keeps case 0 from falling through into the default branch, which would
            // notify the listener a second time.
            return;
         }
         default: {
            AdEventListener listener = (AdEventListener)this.listenerRef.get();
            if (listener != null) {
               listener.onAdImpression();
            }
         }
      }
   }

   @Override
   public final void onInterstitialAdClosed(String instanceId) {
      switch (this.listenerType) {
         case 0: {
            AdEventListener listener = (AdEventListener)this.listenerRef.get();
            if (listener != null) {
               listener.onAdClicked();
            }

            return;
         }
         default: {
            AdEventListener listener = (AdEventListener)this.listenerRef.get();
            if (listener != null) {
               listener.onAdClicked();
            }
         }
      }
   }

   @Override
   public final void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
      switch (this.listenerType) {
         case 0: {
            AdEventListener listener = (AdEventListener)this.listenerRef.get();
            if (listener != null) {
               // A null SDK error is forwarded as null without calling the mapper, so the listener
               // must accept null here.
               listener.onAdLoadFailed(error != null ? IronSourceErrorMapper.mapIronSourceError(error) : null);
            }

            return;
         }
         default: {
            AdEventListener listener = (AdEventListener)this.listenerRef.get();
            if (listener != null) {
               listener.onAdLoadFailed(error != null ? IronSourceErrorMapper.mapIronSourceError(error) : null);
            }
         }
      }
   }

   @Override
   public final void onInterstitialAdOpened(String instanceId) {
      switch (this.listenerType) {
         case 0: {
            AdEventListener listener = (AdEventListener)this.listenerRef.get();
            if (listener != null) {
               listener.onAdLoaded();
            }

            return;
         }
         default: {
            AdEventListener listener = (AdEventListener)this.listenerRef.get();
            if (listener != null) {
               listener.onAdLoaded();
            }
         }
      }
   }

   @Override
   public final void onInterstitialAdReady(String instanceId) {
      switch (this.listenerType) {
         case 0: {
            AdEventListener listener = (AdEventListener)this.listenerRef.get();
            if (listener != null) {
               listener.onAdClosed();
            }

            return;
         }
         default: {
            AdEventListener listener = (AdEventListener)this.listenerRef.get();
            if (listener != null) {
               listener.onAdClosed();
            }
         }
      }
   }

   @Override
   public final void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
      switch (this.listenerType) {
         case 0: {
            AdEventListener listener = (AdEventListener)this.listenerRef.get();
            if (listener != null) {
               String message;
               // The assignment inside the condition reads the message once; a null error and a
               // null message both lead to the fallback text.
               if (error != null && (message = error.getErrorMessage()) != null) {
                  // The instanceId parameter is reused to carry the message, so the instance id
                  // itself is not passed on.
                  instanceId = message;
               } else {
                  instanceId = "No error message was given.";
               }

               // The rewarded listener uses the same code 4 for show failures; no mapper is
               // involved, unlike load failures.
               listener.onAdError(new AdError2(4, instanceId));
            }

            return;
         }
         default: {
            AdEventListener listener = (AdEventListener)this.listenerRef.get();
            if (listener != null) {
               String message;
               if (error != null && (message = error.getErrorMessage()) != null) {
                  instanceId = message;
               } else {
                  instanceId = "No error message was given.";
               }

               listener.onAdError(new AdError2(4, instanceId));
            }
         }
      }
   }
}
