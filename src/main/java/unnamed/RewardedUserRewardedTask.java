/*
 * Delivers the reward notice later through run. Unless ad is destroyed by then, onUserRewarded
 * receives callbackAd, and a throwing listener is logged rather than propagated.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityRewardedAdListener;
import io.meltavan.sdk.models.VelocityRewardedAd;

import kotlin.Unit;

public final class RewardedUserRewardedTask implements Runnable {
    public final VelocityRewardedAd ad;
    public final VelocityRewardedAdListener listener;
    public final VelocityRewardedAd callbackAd;

    public RewardedUserRewardedTask(VelocityRewardedAd ad, VelocityRewardedAdListener listener, VelocityRewardedAd callbackAd) {
        this.ad = ad;
        this.listener = listener;
        this.callbackAd = callbackAd;
    }

    @Override
    public final void run() {
        // A destroyed ad suppresses the reward callback even if the task was queued before
        // destruction.
        if (this.ad.isDestroyed$velocityadssdk_release()) {
            return;
        }
        try {
            this.listener.onUserRewarded(this.callbackAd);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            VelocityLogger.logWarning$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onUserRewarded' threw an exception", 56, th, 1);
        }
    }
}
