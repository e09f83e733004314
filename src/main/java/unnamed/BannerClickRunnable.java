/*
 * Delivers a banner click to the publisher's listener. It skips delivery once the owning banner is
 * destroyed, and it logs a warning instead of rethrowing anything the listener throws, so the
 * posting thread keeps running.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityBannerAdListener;
import io.meltavan.sdk.models.VelocityBannerAd;

import kotlin.Unit;

public final class BannerClickRunnable implements Runnable {
    public final VelocityBannerAdListener clickListener;
    public final VelocityBannerAd clickedAd;
    public final VelocityBannerAd ownerBanner;

    /**
     * Argument order is owner, listener, clicked ad; the owner is only checked for destruction,
     * while the clicked ad is what the listener receives.
     */
    public BannerClickRunnable(VelocityBannerAd velocityBannerAd, VelocityBannerAdListener velocityBannerAdListener, VelocityBannerAd velocityBannerAd2) {
        this.ownerBanner = velocityBannerAd;
        this.clickListener = velocityBannerAdListener;
        this.clickedAd = velocityBannerAd2;
    }

    @Override
    public final void run() {
        if (this.ownerBanner.isDestroyed$velocityadssdk_release()) {
            return;
        }
        try {
            this.clickListener.onAdClicked(this.clickedAd);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            VelocityLogger.logWarning(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdClicked' threw an exception", 56, th, 1);
        }
    }
}
