/*
 * Defers an interstitial impression report. ad decides whether delivery happens, while callbackAd
 * is what the listener receives.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityInterstitialAdListener;
import io.meltavan.sdk.models.VelocityInterstitialAd;

import kotlin.Unit;

public final class InterstitialImpressionTask implements Runnable {
    public final VelocityInterstitialAd ad;
    public final VelocityInterstitialAdListener listener;
    public final VelocityInterstitialAd callbackAd;

    public InterstitialImpressionTask(VelocityInterstitialAd ad, VelocityInterstitialAdListener listener, VelocityInterstitialAd callbackAd) {
        this.ad = ad;
        this.listener = listener;
        this.callbackAd = callbackAd;
    }

    @Override
    public final void run() {
        // A destroyed ad suppresses the impression even though the task was already queued.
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
