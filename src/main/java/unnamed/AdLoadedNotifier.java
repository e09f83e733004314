/*
 * Runnable that delivers one onAdLoaded callback to the listener with loadedAd, unless the ad
 * reports itself destroyed at the moment the task runs.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityInterstitialAdListener;
import io.meltavan.sdk.models.VelocityInterstitialAd;

import kotlin.Unit;

public final class AdLoadedNotifier implements Runnable {

    public final VelocityInterstitialAd ad;
    public final VelocityInterstitialAdListener listener;
    public final VelocityInterstitialAd loadedAd;

    public AdLoadedNotifier(
        VelocityInterstitialAd ad,
        VelocityInterstitialAdListener listener,
        VelocityInterstitialAd loadedAd
    ) {
        this.ad = ad;
        this.listener = listener;
        this.loadedAd = loadedAd;
    }

    @Override
    public final void run() {
        if (ad.isDestroyed$velocityadssdk_release()) {
            return;
        }
        try {
            listener.onAdLoaded(loadedAd);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable t) {
            VelocityLogger.logWarning(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdLoaded' threw an exception", 56, t, 1);
        }
    }
}
