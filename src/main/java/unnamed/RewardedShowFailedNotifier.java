/*
 * Delivers a failed-show error to the publisher's rewarded listener, as a Runnable that passes
 * failedAd and error through unchanged.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityRewardedAdListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.VelocityRewardedAd;

public final class RewardedShowFailedNotifier implements Runnable {

   public final VelocityRewardedAd ad;
   public final VelocityRewardedAdListener listener;
   public final VelocityRewardedAd failedAd;
   public final MeltaVanError error;

   public RewardedShowFailedNotifier(VelocityRewardedAd ad, VelocityRewardedAdListener listener, VelocityRewardedAd failedAd, MeltaVanError error) {
      this.ad = ad;
      this.listener = listener;
      this.failedAd = failedAd;
      this.error = error;
   }

   @Override
   public final void run() {
      // If the ad has been destroyed by the time this runs, the callback is dropped silently.
      if(!this.ad.isDestroyed$velocityadssdk_release()) {
         try {
            this.listener.onAdFailedToShow(this.failedAd, this.error);
         } catch (Throwable e) {
            VelocityLogger.logWithLevel$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdFailedToShow' threw an exception", 56, e, 1);
         }
      }
   }
}
