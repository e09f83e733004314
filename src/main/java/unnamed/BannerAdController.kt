/*
 * Holds the per-banner state for one VelocityBannerAd: its load configuration, a coroutine scope,
 * the publisher listener, and the trackers and weak view reference used once the banner shows.
 * Loader and tracker creation are injected as functions, defaulting to defaultBannerAdLoader and
 * the ViewabilityTracker constructor, so callers can swap them. defaultBannerAdLoader picks
 * between a real, a mock and a fallback load from the mock source and the ad markup.
 */
package unnamed

import android.view.View
import io.meltavan.sdk.listeners.VelocityBannerAdListener
import io.meltavan.sdk.models.VelocityBannerAd
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class BannerAdController(
    private val ad: VelocityBannerAd,
    private val adLoader: BannerErrorNotifier = BannerErrorNotifier(),
    /**
     * Builds the loader for an ad response.
     */
    private val loadAd: (mockProgramJsonBase64: String?, adm: String) -> FullscreenAdLoader =
        ::defaultBannerAdLoader,
    /**
     * Creates the viewability tracker for a shown banner view.
     */
    private val trackerFactory: (View, () -> Unit) -> ViewabilityTracker = ::ViewabilityTracker,
) {
    internal val eventBus: StateMachine = StateMachine()

    // Load configuration for this banner's ad unit.
    private val loadConfig: LoadConfig = LoadConfig(
        adType = ad.adRequest.adSize.adType,
        adFormat = AdFormat.Banner,
        adUnitId = ad.adRequest.adUnitId,
        adUnitDepth = AdRequestCounter.incrementAndGet(ad.adRequest.adUnitId),
    )

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings; work runs on
     * the Default dispatcher.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Volatile so a value written on one thread is seen by reads on other threads.
     */
    @Volatile
    private var renderConfig: LoadConfig? = null

    // Publisher-provided listener.
    @Volatile
    private var listener: VelocityBannerAdListener? = null

    private var adState: AdState? = null

    private var visibilityTracker: ViewabilityTracker? = null

    private var impressionTracker: ImpressionTracker? = null

    /**
     * Weak so this controller does not keep the banner view alive on its own.
     */
    private var bannerViewRef: WeakReference<Any?>? = null

    private var renderTrace: RenderTrace? = null
}

/**
 * Builds the loader for a banner: a `mock://` source gets the mock load, anything else a regular one.
 */
internal fun defaultBannerAdLoader(mockProgramJsonBase64: String?, adm: String): FullscreenAdLoader {
    if (mockProgramJsonBase64 != null && !mockProgramJsonBase64.startsWith("mock://")) {
        return FullscreenAdLoader(RealBannerLoad(null))
    }
    val mockAsset = mockProgramJsonBase64 ?: adm.takeIf { it.startsWith("mock://") }
    return if (mockAsset != null) {
        FullscreenAdLoader(
            MockBannerLoad(mockAsset, null),
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t(5),
        )
    } else {
        FullscreenAdLoader(FallbackBannerLoad(null))
    }
}
