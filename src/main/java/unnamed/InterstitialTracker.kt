/*
 * Delivers an interstitial's callbacks to the publisher, the twin of RewardedTracker: each post
 * hands the matching listener task to the main thread, where the task skips a destroyed ad.
 */
package unnamed

import io.meltavan.sdk.listeners.VelocityInterstitialAdListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityInterstitialAd

/**
 * Each post only queues a task on MainHandler's handler and returns at once. The listener
 * therefore runs later, in the order the posts were made. InterstitialAdController passes the same
 * instance as both ad and callbackAd.
 */
internal class InterstitialTracker {
    fun postFailed(ad: VelocityInterstitialAd, listener: VelocityInterstitialAdListener, callbackAd: VelocityInterstitialAd, error: MeltaVanError) {
        // Only the controller's notifyLoadFailed takes this queued path; reportFailure calls
        // onAdFailedToLoad directly.
        MainHandler.handler.post(AdFailedRunnable(ad, listener, callbackAd, error))
    }

    fun postAdLoaded(ad: VelocityInterstitialAd, listener: VelocityInterstitialAdListener, callbackAd: VelocityInterstitialAd) {
        MainHandler.handler.post(AdLoadedNotifier(ad, listener, callbackAd))
    }

    fun postShowFailed(ad: VelocityInterstitialAd, listener: VelocityInterstitialAdListener, callbackAd: VelocityInterstitialAd, error: MeltaVanError) {
        MainHandler.handler.post(AdFailedToShowNotifier(ad, listener, callbackAd, error))
    }

    fun postAdImpression(ad: VelocityInterstitialAd, listener: VelocityInterstitialAdListener, callbackAd: VelocityInterstitialAd) {
        // The controller reports the impression event and increments AdRequestCounter before
        // posting. The count has therefore already risen when the listener's impression callback
        // runs.
        MainHandler.handler.post(InterstitialImpressionTask(ad, listener, callbackAd))
    }

    fun postAdClicked(ad: VelocityInterstitialAd, listener: VelocityInterstitialAdListener, callbackAd: VelocityInterstitialAd) {
        MainHandler.handler.post(InterstitialClickTask(ad, listener, callbackAd))
    }

    fun postDismissFullScreen(ad: VelocityInterstitialAd, listener: VelocityInterstitialAdListener, callbackAd: VelocityInterstitialAd) {
        // Posted from the session's onDismissed.
        MainHandler.handler.post(InterstitialDismissNotifier(ad, listener, callbackAd))
    }

    fun postShowCompleted(ad: VelocityInterstitialAd, listener: VelocityInterstitialAdListener, callbackAd: VelocityInterstitialAd) {
        // Posted from the session's onPresented. notifyCompleted ends in an empty onFinished and
        // posts nothing.
        MainHandler.handler.post(InterstitialShownTask(ad, listener, callbackAd))
    }
}
