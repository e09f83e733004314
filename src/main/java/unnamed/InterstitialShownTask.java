/*
 * Runnable for the interstitial shown callback, using the same gate-then-call steps as the other
 * listener tasks: destroyed ads get no call, and listener exceptions become warnings.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityInterstitialAdListener;
import io.meltavan.sdk.models.VelocityInterstitialAd;

import kotlin.Unit;

public final class InterstitialShownTask implements Runnable {
    public final VelocityInterstitialAd ad;
    public final VelocityInterstitialAdListener listener;
    public final VelocityInterstitialAd callbackAd;

    public InterstitialShownTask(VelocityInterstitialAd ad, VelocityInterstitialAdListener listener, VelocityInterstitialAd callbackAd) {
        this.ad = ad;
        this.listener = listener;
        this.callbackAd = callbackAd;
    }

    @Override
    public final void run() {
        // The flag is read at execution time, so destroying the ad between posting and running
        // cancels the notification.
        if (this.ad.isDestroyed$velocityadssdk_release()) {
            return;
        }
        try {
            this.listener.onAdShown(this.callbackAd);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            VelocityLogger.logWarning$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdShown' threw an exception", 56, th, 1);
        }
    }
}
