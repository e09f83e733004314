/*
 * Adapts the shared fullscreen ad flow to rewarded ads. The base class drives loading and showing,
 * and this class supplies the request, the load config and a per-show session for the rewarded
 * format. Results reach the listener through RewardedTracker. The provider, presenter and clock
 * default to the ad's task, a fullscreen activity launch and wall-clock time, and each can be
 * replaced. beginShowSession and endShowSession claim and release a process-wide slot, so only one
 * rewarded session shows at a time.
 */
package unnamed

import android.content.Context
import android.content.Intent
import io.meltavan.sdk.fullscreen.AdStateListener
import io.meltavan.sdk.listeners.VelocityRewardedAdListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityRewardedAd

internal class RewardedAdController(
    private val rewardedAd: VelocityRewardedAd,
    private val tracker: RewardedTracker = RewardedTracker(),
    adProvider: () -> FullscreenAdLoader = { rewardedAd.task },
    presenter: (Context, () -> Unit) -> Boolean = { ctx, finish ->
        val intent = Intent(ctx, MeltaVanActivity2::class.java)
        val isLaunched = ctx.launchFullscreen(intent) {
           }
        isLaunched
    },
    clock: () -> Long = System::currentTimeMillis,
    timeoutMillis: Long = 1_800_000L,
) : FullscreenAd<VelocityRewardedAdListener>(adProvider, presenter, clock, timeoutMillis) {

    override val tag: String get() = "RewardedAdController"
    // Built once, so adUnitDepth is the ad unit's request count at construction. Later increments
    // from reportImpression do not change it.
    private val session = LoadConfig(adFormat = AdFormat2.RewardedVideo, adUnitId = rewardedAd.adRequest.adUnitId, adUnitDepth = AdRequestCounter.getCount(rewardedAd.adRequest.adUnitId))

    override fun createContext(): LoadConfig = session

    override fun isAdUnitIdBlank(): Boolean = rewardedAd.adRequest.adUnitId.isBlank()

    override fun createLoader(context: Context, config: SdkConfig, requestId: String?, sessionId: String, deviceToken: String?): AdRequest2 =
        AdRequest2(
            advertisingId = config.appKey, requestId = requestId, sessionId = sessionId,
            adUnitId = rewardedAd.adRequest.adUnitId,
            type = AdFormat2.RewardedVideo,
            device = RequestBuilder.buildDeviceInfo(context, config, deviceToken),
            additionalContext = rewardedAd.adRequest.additionalContext
        )

    override fun createSession(ad: LoadedAd, callbacks: SessionCallbacks): FullscreenFormatSession =
        RewardedSession(callbacks, (ad as LoadedCreative).creativeId)

    override fun notifyLoadFailed(listener: VelocityRewardedAdListener, error: MeltaVanError) {
        tracker.postFailed(rewardedAd, listener, rewardedAd, error)
    }

    override fun onCleanup() { listener?.let { tracker.postAdLoaded(rewardedAd, it, rewardedAd) } }

    override fun reportFailure(listener: VelocityRewardedAdListener, error: MeltaVanError) {
        // The listener is called directly, not through the tracker. Any exception from the
        // callback is logged and swallowed so it cannot break the load flow.
        try {
            listener.onAdFailedToLoad(rewardedAd, error)
        } catch (e: Throwable) {
            VelocityLogger.w(message = "Publisher callback 'onAdFailedToLoad' threw an exception", line = 56, throwable = e)
        }
    }

    override fun onShowError(error: MeltaVanError) {
        listener?.let { tracker.postShowFailed(rewardedAd, it, rewardedAd, error) }
    }

    // Only one show session may hold the shared session host at a time.
    override fun beginShowSession(showSession: FullscreenFormatSession): Boolean {
        // Sessions that are not a SessionHost are refused. compareAndSet(null, host) succeeds only
        // when the slot is empty, so a second concurrent show gets false.
        val host = showSession as? SessionHost
        if (host == null) {
            VelocityLogger.w(tag, "SessionHost type mismatch in beginShowSession", 66)
            return false
        }
        return SessionHostRegistry.current.compareAndSet(null, host)
    }

    override fun endShowSession(showSession: FullscreenFormatSession) {
        val host = showSession as? SessionHost ?: return
        // Clears the slot only if this session still holds it, so ending a stale session cannot
        // release another session's claim.
        SessionHostRegistry.current.compareAndSet(host, null)
    }

    private inner class RewardedSession(
        override val callbacks: SessionCallbacks,
        override val creativeId: String,
    ) : FullscreenFormatSession(), SessionHost {

        /**
         * Guards reportClick so the reward path runs once per session.
         */
        private var completed = false

        override fun reportImpression(state: AdStateListener) {
            // When trackingContext is null, the construction-time config is used instead.
            EventReporter.report(EventFactory.create(EventType.Impression, trackingContext ?: createContext(), creativeId, state = state))
            (trackingContext ?: createContext()).adUnitId?.let { AdRequestCounter.increment(it) }
            listener?.let { tracker.postAdImpression(rewardedAd, it, rewardedAd) }
        }

        override fun reportClick() {
            // After the first call, repeated calls return early, so the video-complete event, the
            // reward event and the rewarded callback fire at most once.
            if (completed) return
            completed = true
            EventReporter.report(EventFactory.create(EventType.VideoComplete, trackingContext ?: createContext(), creativeId))
            EventReporter.report(EventFactory.create(EventType.RewardEarned, trackingContext ?: createContext(), creativeId))
            listener?.let { tracker.postRewarded(rewardedAd, it, rewardedAd) }
        }

        override fun triggerCallback() { listener?.let { tracker.postAdClicked(rewardedAd, it, rewardedAd) } }

        override fun triggerDismiss() { listener?.let { tracker.postDismissFullScreen(rewardedAd, it, rewardedAd) } }

        override fun triggerCompletion() { listener?.let { tracker.postShowCompleted(rewardedAd, it, rewardedAd) } }
    }
}
