/*
 * Delivers a dismissal to the publisher's interstitial listener, as a Runnable that passes
 * dismissedInterstitial through unchanged.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityInterstitialAdListener;
import io.meltavan.sdk.models.VelocityInterstitialAd;

public final class InterstitialDismissNotifier implements Runnable {

   public final VelocityInterstitialAd ad;
   public final VelocityInterstitialAdListener listener;
   public final VelocityInterstitialAd dismissedInterstitial;

   public InterstitialDismissNotifier(VelocityInterstitialAd ad, VelocityInterstitialAdListener listener, VelocityInterstitialAd dismissedInterstitial) {
      this.ad = ad;
      this.listener = listener;
      this.dismissedInterstitial = dismissedInterstitial;
   }

   @Override
   public final void run() {
      // If the ad has been destroyed by the time this runs, the callback is dropped silently.
      if(!this.ad.isDestroyed$velocityadssdk_release()) {
         try {
            this.listener.onAdDismissed(this.dismissedInterstitial);
         } catch (Throwable e) {
            VelocityLogger.logWithLevel$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdDismissed' threw an exception", 56, e, 1);
         }
      }
   }
}
