/*
 * Posts a banner load failure to the main handler, so the listener is called there rather than on
 * the caller's thread; the same banner fills both ad positions of the posted runnable.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityBannerAdListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.VelocityBannerAd;

public final class BannerErrorNotifier {
    public void notifyBannerError(VelocityBannerAdListener velocityBannerAdListener, VelocityBannerAd velocityBannerAd, MeltaVanError meltaVanError) {
        MainHandler.handler.post(new AdFailedToLoadRunnable(velocityBannerAd, velocityBannerAdListener, velocityBannerAd, meltaVanError));
    }
}
