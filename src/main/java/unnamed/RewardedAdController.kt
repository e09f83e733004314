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
import io.meltavan.sdk.fullscreen.AdStateListener
import io.meltavan.sdk.listeners.VelocityRewardedAdListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityRewardedAd

internal class RewardedAdController(
    private val rewardedAd: VelocityRewardedAd,
    private val tracker: RewardedTracker = RewardedTracker(),
    adProvider: () -> AdLoadPipeline = { AdLoadPipeline({ request -> MeltaVanSdkImpl.apiClient.requestAuction(request) }) },
    // The fullscreen launcher joins with the show issue; until then a show is refused.
    presenter: (Context, () -> Unit) -> Boolean = { ctx, finish -> FullscreenPresenter.show(ctx, true, finish) },
    clock: () -> Long = System::currentTimeMillis,
    timeoutMillis: Long = 1_800_000L,
) : FullscreenAd<VelocityRewardedAdListener>(adProvider, presenter, clock, timeoutMillis) {

    override val logTag: String get() = "RewardedAdController"
    // Built once, so adUnitDepth is the ad unit's request count at construction. Later increments
    // from reportImpression do not change it.
    private val session = LoadConfig(adFormat = AdFormat.RewardedVideo, adUnitId = rewardedAd.adRequest.adUnitId, adUnitDepth = AdRequestCounter.getCount(rewardedAd.adRequest.adUnitId))

    override fun createContext(): LoadConfig = session

    override fun isAdUnitIdBlank(): Boolean = rewardedAd.adRequest.adUnitId.isBlank()

    override fun createLoader(context: Context, config: SdkConfig, requestId: String?, sessionId: String, deviceToken: String?): AdLoadRequest =
        AdLoadRequest(context, AdRequest(
            appKey = config.appKey, userId = requestId, sessionId = sessionId,
            adUnitId = rewardedAd.adRequest.adUnitId,
            adFormat = AdFormat.RewardedVideo,
            metadata = RequestBuilder.buildDeviceInfo(context, config, deviceToken),
            additionalContext = rewardedAd.adRequest.additionalContext
        ), session)

    override fun createPresentation(bidder: AdBidder, payload: AdConfigHolder): Presentation =
        RewardedSession(payload, trackingContext?.loadResult?.requestId.orEmpty())

    override fun notifyLoadFailed(listener: VelocityRewardedAdListener?, error: MeltaVanError) {
        listener?.let { tracker.postFailed(rewardedAd, it, rewardedAd, error) }
    }

    override fun onCleanup() { listener?.let { tracker.postAdLoaded(rewardedAd, it, rewardedAd) } }

    override fun reportFailure(listener: VelocityRewardedAdListener?, error: MeltaVanError) {
        // The listener is called directly, not through the tracker. Any exception from the
        // callback is logged and swallowed so it cannot break the load flow.
        // The pending load fails: its slot is given back and the ad may load again.
        releaseLoadSlot()
        state.ref.compareAndSet(AdStateHolder.AdState.LOADING, AdStateHolder.AdState.IDLE)
        try {
            listener?.onAdFailedToLoad(rewardedAd, error)
        } catch (e: Throwable) {
            VelocityLogger.logWarning("Publisher callback 'onAdFailedToLoad' threw an exception", 56, e)
        }
    }

    override fun onShowError(error: MeltaVanError) {
        listener?.let { tracker.postShowFailed(rewardedAd, it, rewardedAd, error) }
    }

    // Only one show session may hold the shared session host at a time.
    override fun acquireDisplay(presentation: Presentation): Boolean {
        // compareAndSet(null, host) succeeds only when the slot is empty, so a second concurrent
        // show gets false.
        return ReferenceHolder.reference.compareAndSet(null, presentation)
    }

    override fun releaseDisplay(presentation: Presentation) {
        // Clears the slot only if this session still holds it, so ending a stale session cannot
        // release another session's claim.
        ReferenceHolder.reference.compareAndSet(presentation, null)
    }

    private inner class RewardedSession(
        @JvmField val state: AdConfigHolder,
        @JvmField val creativeId: String,
    ) : Presentation() {

        override fun getState(): AdConfigHolder = state

        override fun getCreativeId(): String = creativeId

        override fun notifyImpressed(impressed: Boolean) = reportImpression(AdStateListener.STARTED)

        override fun notifyCompleted() = reportClick()

        /**
         * Guards reportClick so the reward path runs once per session.
         */
        private var completed = false

        override fun currentCreativeId(): String = creativeId

        fun reportImpression(state: AdStateListener) {
            // When trackingContext is null, the construction-time config is used instead.
            EventReporter.report(EventFactory.createEvent(EventFactory.INSTANCE, AdEventType.Impression, trackingContext ?: createContext(), creativeId, null, null, null, state, null, 0))
            (trackingContext ?: createContext()).adUnitId?.let { AdRequestCounter.increment(it) }
            listener?.let { tracker.postAdImpression(rewardedAd, it, rewardedAd) }
        }

        fun reportClick() {
            // After the first call, repeated calls return early, so the video-complete event, the
            // reward event and the rewarded callback fire at most once.
            if (completed) return
            completed = true
            EventReporter.report(EventFactory.createEvent(EventFactory.INSTANCE, AdEventType.VideoComplete, trackingContext ?: createContext(), creativeId, null, null, null, null, null, 0))
            EventReporter.report(EventFactory.createEvent(EventFactory.INSTANCE, AdEventType.RewardEarned, trackingContext ?: createContext(), creativeId, null, null, null, null, null, 0))
            listener?.let { tracker.postRewarded(rewardedAd, it, rewardedAd) }
        }

        override fun notifyClicked() = triggerCallback()

        fun triggerCallback() { listener?.let { tracker.postAdClicked(rewardedAd, it, rewardedAd) } }

        override fun onDismissed() { listener?.let { tracker.postDismissFullScreen(rewardedAd, it, rewardedAd) } }

        override fun onFinished() {}

        override fun onPresented() { listener?.let { tracker.postShowCompleted(rewardedAd, it, rewardedAd) } }
    }
}
