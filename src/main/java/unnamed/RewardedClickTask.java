/*
 * Carries a rewarded-ad click to the publisher listener. The call is skipped if ad is destroyed by
 * the time run executes, and listener exceptions end up as logged warnings.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityRewardedAdListener;
import io.meltavan.sdk.models.VelocityRewardedAd;

import kotlin.Unit;

public final class RewardedClickTask implements Runnable {
    public final VelocityRewardedAd ad;
    public final VelocityRewardedAdListener listener;
    public final VelocityRewardedAd callbackAd;

    public RewardedClickTask(VelocityRewardedAd ad, VelocityRewardedAdListener listener, VelocityRewardedAd callbackAd) {
        this.ad = ad;
        this.listener = listener;
        this.callbackAd = callbackAd;
    }

    @Override
    public final void run() {
        if (this.ad.isDestroyed$velocityadssdk_release()) {
            return;
        }
        try {
            // The argument is callbackAd, not ad, so the ad checked and the ad reported may be
            // different objects.
            this.listener.onAdClicked(this.callbackAd);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            VelocityLogger.logWarning$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdClicked' threw an exception", 56, th, 1);
        }
    }
}
