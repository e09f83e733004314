/*
 * Delivers a dismissal to the publisher's rewarded listener, as a Runnable that passes dismissedAd
 * through unchanged.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityRewardedAdListener;
import io.meltavan.sdk.models.VelocityRewardedAd;

public final class RewardedDismissNotifier implements Runnable {

   public final VelocityRewardedAd ad;
   public final VelocityRewardedAdListener listener;
   public final VelocityRewardedAd dismissedAd;

   public RewardedDismissNotifier(VelocityRewardedAd ad, VelocityRewardedAdListener listener, VelocityRewardedAd dismissedAd) {
      this.ad = ad;
      this.listener = listener;
      this.dismissedAd = dismissedAd;
   }

   @Override
   public final void run() {
      // If the ad has been destroyed by the time this runs, the callback is dropped silently.
      if(!this.ad.isDestroyed$velocityadssdk_release()) {
         try {
            this.listener.onAdDismissed(this.dismissedAd);
         } catch (Throwable e) {
            VelocityLogger.logWithLevel$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdDismissed' threw an exception", 56, e, 1);
         }
      }
   }
}
