/*
 * Deferred banner impression notice. When run, it sends callbackAd to onAdImpression unless ad
 * reports destroyed, and contains anything the listener throws.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityBannerAdListener;
import io.meltavan.sdk.models.VelocityBannerAd;

import kotlin.Unit;

public final class BannerImpressionTask implements Runnable {
    public final VelocityBannerAd ad;
    public final VelocityBannerAdListener listener;
    public final VelocityBannerAd callbackAd;

    public BannerImpressionTask(VelocityBannerAd ad, VelocityBannerAdListener listener, VelocityBannerAd callbackAd) {
        this.ad = ad;
        this.listener = listener;
        this.callbackAd = callbackAd;
    }

    @Override
    public final void run() {
        // An ad destroyed after queuing gets no impression callback.
        if (this.ad.isDestroyed$velocityadssdk_release()) {
            return;
        }
        try {
            this.listener.onAdImpression(this.callbackAd);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            VelocityLogger.logWarning$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdImpression' threw an exception", 56, th, 1);
        }
    }
}
