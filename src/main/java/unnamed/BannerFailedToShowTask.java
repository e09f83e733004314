/*
 * Runnable that delivers onAdFailedToShow to the publisher listener with the stored ad and error,
 * unless bannerAd is marked destroyed by the time it runs. Any Throwable from the callback is
 * caught and logged as a warning, so it does not propagate out of run.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityBannerAdListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.VelocityBannerAd;

import kotlin.Unit;

public final class BannerFailedToShowTask implements Runnable {
    public final VelocityBannerAd bannerAd;
    public final VelocityBannerAdListener listener;
    public final VelocityBannerAd ad;
    public final MeltaVanError error;
    public BannerFailedToShowTask(VelocityBannerAd bannerAd, VelocityBannerAdListener listener, VelocityBannerAd ad, MeltaVanError error) {
        this.bannerAd = bannerAd;
        this.listener = listener;
        this.ad = ad;
        this.error = error;
    }
    @Override
    public final void run() {
        // The destroyed check happens when run executes, not when the task is built, so a banner
        // destroyed in between gets no callback.
        if (!bannerAd.isDestroyed$velocityadssdk_release()) {
            try {
                listener.onAdFailedToShow(ad, error);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                VelocityLogger.logWarning$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdFailedToShow' threw an exception", 56, th, 1);
            }
        }
    }
}
