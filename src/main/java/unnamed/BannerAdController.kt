/*
 * Holds the per-banner state for one VelocityBannerAd: its load configuration, a coroutine scope,
 * the publisher listener, and the trackers and weak view reference used once the banner shows.
 * Loader and tracker creation are injected as functions, defaulting to defaultBannerAdLoader and
 * the ViewabilityTracker constructor, so callers can swap them. defaultBannerAdLoader picks
 * between a real, a mock and a fallback load from the mock source and the ad markup.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import io.meltavan.sdk.ads.banner.VelocityBannerAdView
import io.meltavan.sdk.listeners.VelocityBannerAdListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityBannerAd
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class BannerAdController(
    @JvmField internal val ad: VelocityBannerAd,
    @JvmField internal val errorNotifier: BannerErrorNotifier = BannerErrorNotifier(),
    /**
     * Builds the loader for an ad response.
     */
    internal val loadAd: (mockProgramJsonBase64: String?, adm: String) -> AdLoadPipeline =
        ::defaultBannerAdLoader,
    /**
     * Creates the viewability tracker for a shown banner view.
     */
    @JvmField internal val trackerFactory: (View, () -> Unit) -> ViewabilityTracker = ::ViewabilityTracker,
) {
    @JvmField internal val eventBus: StateMachine = StateMachine()

    // Load configuration for this banner's ad unit.
    @JvmField internal val config: LoadConfig = LoadConfig(
        adType = ad.adRequest.adSize.adType,
        adFormat = AdFormat.Banner,
        adUnitId = ad.adRequest.adUnitId,
        adUnitDepth = AdRequestCounter.getCount(ad.adRequest.adUnitId),
    )

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings; work runs on
     * the Default dispatcher.
     */
    internal val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Volatile so a value written on one thread is seen by reads on other threads.
     */
    @Volatile
    @JvmField internal var renderConfig: LoadConfig? = null

    // Publisher-provided listener.
    @Volatile
    @JvmField internal var listener: VelocityBannerAdListener? = null

    @JvmField internal var adState: BannerAd? = null

    @JvmField internal var visibilityTracker: ViewabilityTracker? = null

    @JvmField internal var impressionTracker: BannerLoadAction? = null

    /** The BackgroundPauser registered on the banner view. */
    @JvmField internal var analytics: BackgroundPauser? = null

    /** The impression action a rebuilt visibility tracker hands on to. */
    internal val visibilityListener: (() -> Unit)? get() = impressionTracker

    /**
     * Weak so this controller does not keep the banner view alive on its own.
     */
    @JvmField internal var bannerViewRef: WeakReference<VelocityBannerAdView>? = null

    /** Releases the shown banner: stops tracking, tears its player down and unbinds the view. */
    internal fun resetPipeline() {
        visibilityTracker?.stop()
        visibilityTracker = null
        adState?.let { banner ->
            banner.destroyed = true
            (banner.adView.parent as? ViewGroup)?.removeView(banner.adView)
            banner.adView.tearDown()
        }
        adState = null
        bannerViewRef?.get()?.let { if (it.lifecycleListener === analytics) it.lifecycleListener = null }
        analytics = null
        listener = null
    }

    /** A click on the shown banner: reports it and posts the listener's callback (moved from AdapterTaskFunction kind 8). */
    fun onBannerClicked(placementId: String, eventListener: VelocityBannerAdListener) {
        val eventFactory = EventFactory.INSTANCE
        // renderConfig is used when it is non-null, and config only when it is not.
        val config = (renderConfig ?: config)
        val clickEvent =
            EventFactory.createEvent(AdEventType.Clicked, config, placementId)
        EventReporter.report(clickEvent)
        val view = ad
        // The listener call is posted rather than run inline, on the thread of MainHandler.handler.
        MainHandler.handler.post(BannerClickRunnable(view, eventListener, view))
    }

    /** The shown banner failed: stops tracking, reports it, posts the listener's callback (moved from AdapterResultFunction kind 12). */
    fun onBannerFailedToShow(context: MeltaVanError, bannerAdListener: VelocityBannerAdListener) {
        // Stops visibility tracking of the banner.
        val tracker = visibilityTracker
        if (tracker != null) {
            tracker.stop()
        }

        // The failure event uses renderConfig when it is present and config otherwise,
        // together with the error's code and message.
        val event = EventFactory.createEvent(
            AdEventType.ShowFailed,
            renderConfig ?: config,
            null, null,
            context.code,
            context.message,
        )

        // The event is reported before the listener call is posted, so reporting never
        // waits on the main handler.
        EventReporter.report(event)

        val bannerView = ad
        // The listener is told later through the handler, with the banner passed twice.
        MainHandler.handler.post(BannerFailedToShowTask(bannerView, bannerAdListener, bannerView, context))
    }
}

/**
 * Builds the loader for a banner: a `mock://` source gets the mock load, anything else a regular one.
 */
internal fun defaultBannerAdLoader(mockProgramJsonBase64: String?, adm: String): AdLoadPipeline {
    if (mockProgramJsonBase64 != null && !mockProgramJsonBase64.startsWith("mock://")) {
        return AdLoadPipeline({ request -> MeltaVanSdkImpl.apiClient.requestAuction(request) })
    }
    val mockAsset = mockProgramJsonBase64 ?: adm.takeIf { it.startsWith("mock://") }
    return if (mockAsset != null) {
        AdLoadPipeline({ MockBannerLoad(mockAsset).load() })
    } else {
        AdLoadPipeline({ request -> MeltaVanSdkImpl.apiClient.requestAuction(request) })
    }
}
