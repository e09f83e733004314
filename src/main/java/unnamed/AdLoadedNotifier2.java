/*
 * Task that reports a loaded rewarded ad to the publisher's listener, passing readyAd, but only if
 * ad has not been destroyed by the time the task runs. Any Throwable from the listener is caught
 * and logged as a warning, so it cannot escape to the thread running the task.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityRewardedAdListener;
import io.meltavan.sdk.models.VelocityRewardedAd;

/**
 * Delivers the [VelocityRewardedAdListener.onAdLoaded] callback unless the ad has been
 * destroyed; an exception thrown by the publisher's callback is logged.
 */
public final class AdLoadedNotifier2 implements Runnable {
    public final VelocityRewardedAd ad;
    public final VelocityRewardedAdListener listener;
    public final VelocityRewardedAd readyAd;

    public AdLoadedNotifier2(VelocityRewardedAd ad, VelocityRewardedAdListener listener, VelocityRewardedAd readyAd) {
        this.ad = ad;
        this.listener = listener;
        this.readyAd = readyAd;
    }

    @Override
    public void run() {
        // Checked when the task runs, not when it is built, so a destroy between posting and
        // running suppresses the callback.
        if (ad.isDestroyed$velocityadssdk_release()) {
            return;
        }

        try {
            listener.onAdLoaded(readyAd);
        } catch (Throwable publisherError) {
            VelocityLogger.logWarning(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdLoaded' threw an exception", 56,
                    publisherError, 1);
        }
    }
}
