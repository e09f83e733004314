/*
 * Delivers a loaded banner to the publisher's banner listener, as a Runnable that passes
 * loadedBanner through unchanged.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityBannerAdListener;
import io.meltavan.sdk.models.VelocityBannerAd;

public final class BannerLoadedNotifier implements Runnable {

   public final VelocityBannerAd ad;
   public final VelocityBannerAdListener listener;
   public final VelocityBannerAd loadedBanner;

   public BannerLoadedNotifier(VelocityBannerAd ad, VelocityBannerAdListener listener, VelocityBannerAd loadedBanner) {
      this.ad = ad;
      this.listener = listener;
      this.loadedBanner = loadedBanner;
   }

   @Override
   public final void run() {
      // If the ad has been destroyed by the time this runs, the callback is dropped silently.
      if(!this.ad.isDestroyed$velocityadssdk_release()) {
         try {
            this.listener.onAdLoaded(this.loadedBanner);
         } catch (Throwable e) {
            VelocityLogger.logWithLevel$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdLoaded' threw an exception", 56, e, 1);
         }
      }
   }
}
