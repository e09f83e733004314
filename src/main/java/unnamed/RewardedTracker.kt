/*
 * Delivers a rewarded ad's callbacks to the publisher: each post hands the matching listener task
 * to the main thread, where the task skips a destroyed ad.
 */
package unnamed

import io.meltavan.sdk.listeners.VelocityRewardedAdListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityRewardedAd

/**
 * Each post method wraps its arguments in a new task and hands it to MainHandler.handler, so the
 * listener runs later on that handler's thread, never inside the caller, and tasks posted from one
 * thread run in the order posted.
 */
internal class RewardedTracker {
    fun postFailed(ad: VelocityRewardedAd, listener: VelocityRewardedAdListener, callbackAd: VelocityRewardedAd, error: MeltaVanError) {
        // The error reaches the task as given.
        MainHandler.handler.post(RewardedAdFailedToLoadTask(ad, listener, callbackAd, error))
    }

    fun postAdLoaded(ad: VelocityRewardedAd, listener: VelocityRewardedAdListener, callbackAd: VelocityRewardedAd) {
        MainHandler.handler.post(AdLoadedNotifier2(ad, listener, callbackAd))
    }

    fun postShowFailed(ad: VelocityRewardedAd, listener: VelocityRewardedAdListener, callbackAd: VelocityRewardedAd, error: MeltaVanError) {
        // A show failure carries its error like a load failure but goes to a task of its own.
        MainHandler.handler.post(RewardedShowFailedNotifier(ad, listener, callbackAd, error))
    }

    fun postAdImpression(ad: VelocityRewardedAd, listener: VelocityRewardedAdListener, callbackAd: VelocityRewardedAd) {
        MainHandler.handler.post(ImpressionRunnable(ad, listener, callbackAd))
    }

    fun postRewarded(ad: VelocityRewardedAd, listener: VelocityRewardedAdListener, callbackAd: VelocityRewardedAd) {
        // The reward has its own task, so it reaches the listener separately from the shown,
        // impression and dismiss callbacks, in whatever order the caller posts them.
        MainHandler.handler.post(RewardedUserRewardedTask(ad, listener, callbackAd))
    }

    fun postAdClicked(ad: VelocityRewardedAd, listener: VelocityRewardedAdListener, callbackAd: VelocityRewardedAd) {
        MainHandler.handler.post(RewardedClickTask(ad, listener, callbackAd))
    }

    fun postDismissFullScreen(ad: VelocityRewardedAd, listener: VelocityRewardedAdListener, callbackAd: VelocityRewardedAd) {
        MainHandler.handler.post(RewardedDismissNotifier(ad, listener, callbackAd))
    }

    fun postShowCompleted(ad: VelocityRewardedAd, listener: VelocityRewardedAdListener, callbackAd: VelocityRewardedAd) {
        MainHandler.handler.post(RewardedShownTask(ad, listener, callbackAd))
    }
}
