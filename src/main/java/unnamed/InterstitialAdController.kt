/*
 * Adapts the shared fullscreen ad flow to interstitial ads, the twin of RewardedAdController
 * without the reward: it supplies the request, the load config and a per-show session for the
 * interstitial format, and its results reach the listener through InterstitialTracker. Only one
 * fullscreen session holds the process-wide display slot at a time.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.fullscreen.AdStateListener
import io.meltavan.sdk.listeners.VelocityInterstitialAdListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityInterstitialAd

internal class InterstitialAdController(
    private val interstitialAd: VelocityInterstitialAd,
    private val tracker: InterstitialTracker = InterstitialTracker(),
    adProvider: () -> AdLoadPipeline = { AdLoadPipeline({ request -> MeltaVanSdkImpl.apiClient.requestAuction(request) }) },
    // The fullscreen launcher joins with the show issue; until then a show is refused.
    presenter: (Context, () -> Unit) -> Boolean = { ctx, finish -> FullscreenPresenter.show(ctx, false, finish) },
    clock: () -> Long = System::currentTimeMillis,
    timeoutMillis: Long = 1_800_000L,
) : FullscreenAd<VelocityInterstitialAdListener>(adProvider, presenter, clock, timeoutMillis) {

    override val logTag: String get() = "InterstitialAdController"
    // Built once, so adUnitDepth is the ad unit's request count at construction.
    private val session = LoadConfig(adFormat = AdFormat.Interstitial, adUnitId = interstitialAd.adRequest.adUnitId, adUnitDepth = AdRequestCounter.getCount(interstitialAd.adRequest.adUnitId))

    override fun createContext(): LoadConfig = session

    override fun isAdUnitIdBlank(): Boolean = interstitialAd.adRequest.adUnitId.isBlank()

    override fun createLoader(context: Context, config: SdkConfig, requestId: String?, sessionId: String, deviceToken: String?): AdLoadRequest =
        AdLoadRequest(context, AdRequest(
            appKey = config.appKey, userId = requestId, sessionId = sessionId,
            adUnitId = interstitialAd.adRequest.adUnitId,
            adFormat = AdFormat.Interstitial,
            metadata = RequestBuilder.buildDeviceInfo(context, config, deviceToken),
            additionalContext = interstitialAd.adRequest.additionalContext
        ), session)

    override fun createPresentation(bidder: AdBidder, payload: AdConfigHolder): Presentation =
        InterstitialSession(payload, trackingContext?.loadResult?.requestId.orEmpty())

    override fun notifyLoadFailed(listener: VelocityInterstitialAdListener?, error: MeltaVanError) {
        listener?.let { tracker.postFailed(interstitialAd, it, interstitialAd, error) }
    }

    override fun onCleanup() { listener?.let { tracker.postAdLoaded(interstitialAd, it, interstitialAd) } }

    override fun reportFailure(listener: VelocityInterstitialAdListener?, error: MeltaVanError) {
        // Called directly, not through the tracker; a throwing callback cannot break the load flow.
        // The pending load fails: its slot is given back and the ad may load again.
        releaseLoadSlot()
        state.ref.compareAndSet(AdStateHolder.AdState.LOADING, AdStateHolder.AdState.IDLE)
        try {
            listener?.onAdFailedToLoad(interstitialAd, error)
        } catch (e: Throwable) {
            VelocityLogger.logWarning("Publisher callback 'onAdFailedToLoad' threw an exception", 56, e)
        }
    }

    override fun onShowError(error: MeltaVanError) {
        listener?.let { tracker.postShowFailed(interstitialAd, it, interstitialAd, error) }
    }

    override fun acquireDisplay(presentation: Presentation): Boolean =
        ReferenceHolder.reference.compareAndSet(null, presentation)

    override fun releaseDisplay(presentation: Presentation) {
        ReferenceHolder.reference.compareAndSet(presentation, null)
    }

    private inner class InterstitialSession(
        @JvmField val state: AdConfigHolder,
        @JvmField val creativeId: String,
    ) : Presentation() {

        override fun getState(): AdConfigHolder = state

        override fun getCreativeId(): String = creativeId

        override fun notifyImpressed(impressed: Boolean) = reportImpression(AdStateListener.STARTED)

        override fun notifyCompleted() = onFinished()

        override fun currentCreativeId(): String = creativeId

        fun reportImpression(state: AdStateListener) {
            EventReporter.report(EventFactory.createEvent(EventFactory.INSTANCE, AdEventType.Impression, trackingContext ?: createContext(), creativeId, null, null, null, state, null, 0))
            (trackingContext ?: createContext()).adUnitId?.let { AdRequestCounter.increment(it) }
            listener?.let { tracker.postAdImpression(interstitialAd, it, interstitialAd) }
        }

        override fun notifyClicked() = triggerCallback()

        fun triggerCallback() { listener?.let { tracker.postAdClicked(interstitialAd, it, interstitialAd) } }

        override fun onDismissed() { listener?.let { tracker.postDismissFullScreen(interstitialAd, it, interstitialAd) } }

        override fun onFinished() {}

        override fun onPresented() { listener?.let { tracker.postShowCompleted(interstitialAd, it, interstitialAd) } }
    }
}
