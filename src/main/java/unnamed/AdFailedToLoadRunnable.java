/*
 * Delivers one onAdFailedToLoad callback to a publisher's banner listener, skipping it if the
 * banner was destroyed first.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityBannerAdListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.VelocityBannerAd;

import kotlin.Unit;

public final class AdFailedToLoadRunnable implements Runnable {
    public final VelocityBannerAd ad;
    public final VelocityBannerAdListener listener;
    public final MeltaVanError error;
    public final VelocityBannerAd bannerAd;

    public AdFailedToLoadRunnable(VelocityBannerAd ad, VelocityBannerAdListener listener, VelocityBannerAd bannerAd, MeltaVanError error) {
        this.ad = ad;
        this.listener = listener;
        this.bannerAd = bannerAd;
        this.error = error;
    }

    @Override
    public final void run() {
        // A banner destroyed between scheduling and running gets no failure callback.
        if (this.ad.isDestroyed$velocityadssdk_release()) {
            return;
        }
        // Any Throwable from the publisher's listener is caught and logged as a warning, so it
        // never escapes run into the thread executing this task.
        try {
            listener.onAdFailedToLoad(bannerAd, error);

            Unit result = Unit.INSTANCE;
        } catch (Throwable e) {
            VelocityLogger.logWarning(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdFailedToLoad' threw an exception", 56, e, 1);
        }
    }
}
