/*
 * Queues one interstitial click report. run checks the ad's destroyed flag, then passes callbackAd
 * to onAdClicked and logs anything the listener throws.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityInterstitialAdListener;
import io.meltavan.sdk.models.VelocityInterstitialAd;

import kotlin.Unit;

public final class InterstitialClickTask implements Runnable {
    public final VelocityInterstitialAd ad;
    public final VelocityInterstitialAdListener listener;
    public final VelocityInterstitialAd callbackAd;

    public InterstitialClickTask(VelocityInterstitialAd ad, VelocityInterstitialAdListener listener, VelocityInterstitialAd callbackAd) {
        this.ad = ad;
        this.listener = listener;
        this.callbackAd = callbackAd;
    }

    @Override
    public final void run() {
        // The check runs when the task executes, not when it is built, so clicks queued before
        // destroy are dropped.
        if (this.ad.isDestroyed$velocityadssdk_release()) {
            return;
        }
        try {
            this.listener.onAdClicked(this.callbackAd);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // Throwable is caught so publisher code cannot break the thread running the task.
            VelocityLogger.logWarning$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdClicked' threw an exception", 56, th, 1);
        }
    }
}
