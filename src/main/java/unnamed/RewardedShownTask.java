/*
 * Runnable that calls onAdShown on the rewarded ad listener with shownAd, skipped when ad is
 * marked destroyed at the moment run executes. A Throwable from the publisher callback is caught
 * and logged as a warning rather than escaping run.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityRewardedAdListener;
import io.meltavan.sdk.models.VelocityRewardedAd;

import kotlin.Unit;

public final class RewardedShownTask implements Runnable {
    public final VelocityRewardedAd ad;
    public final VelocityRewardedAdListener listener;
    public final VelocityRewardedAd shownAd;
    public RewardedShownTask(VelocityRewardedAd ad, VelocityRewardedAdListener listener, VelocityRewardedAd shownAd) {
        this.ad = ad;
        this.listener = listener;
        this.shownAd = shownAd;
    }
    @Override
    public final void run() {
        // Only ad is checked for destruction, while shownAd is what the listener receives.
        if (!ad.isDestroyed$velocityadssdk_release()) {
            try {
                listener.onAdShown(shownAd);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                VelocityLogger.logWarning$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdShown' threw an exception", 56, th, 1);
            }
        }
    }
}
