/*
 * Holds one banner creative together with the AdPlayerWebView that renders it. It also holds
 * per-banner flags for showing, closing, muting, attachment and teardown, plus optional mediation
 * objects. Video creatives additionally get an ErrorTracker built from their config and the
 * request context.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.meltavan.sdk.ads.banner.VelocityBannerAdView
import io.meltavan.sdk.fullscreen.AdPlayerWebView
import io.meltavan.sdk.fullscreen.AdStateListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityBannerAdSize
import java.lang.ref.WeakReference

class BannerAd(
    @JvmField internal val context: Context,
    @JvmField internal val creative: AdConfigHolder,
    @JvmField internal val requestContext: LoadConfig,
    @JvmField internal val adUnitId: String,
    val adSize: VelocityBannerAdSize,
    releaseOnDroppedWithoutTeardown: Boolean = true,
    @JvmField internal val sdkConfig: OmidVideoSession = OmidVideoSession(context, "0.11.0"),
) {
    /**
     * Built along with the instance; media may autoplay only muted, and the constructor's release
     * flag is passed straight to the view.
     */
    @JvmField internal val adView =
        AdPlayerWebView(context).apply {
            mediaAutoplayPolicy = AdPlayerWebView.MediaAutoplayPolicy.MUTED_AUTOPLAY_ONLY
            this.releaseOnDroppedWithoutTeardown = releaseOnDroppedWithoutTeardown
        }
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null only for a video creative, built from its config, the request context and the ad
     * unit id.
     */
    @JvmField internal val mediaTracker: ErrorTracker? =
        (creative as? AdConfigHolder.VideoCreative)?.let { ErrorTracker(it.trackers, requestContext, adUnitId) }
    /**
     * Starts true only for a video creative.
     */
    @JvmField internal var usesMediaAd = creative is AdConfigHolder.VideoCreative
    @JvmField internal var presenter: AdStateListener? = null
    @JvmField internal var shown = false
    @JvmField internal var closed = false
    @JvmField internal var mediaAutoplayAttempted = false
    @JvmField internal var muted = false
    @JvmField internal var attached = false
    @JvmField internal var destroyed = false
    @JvmField internal var viewHolder: BannerLoadAction? = null
    @JvmField internal var viewRef: WeakReference<VelocityBannerAdView>? = null
    /** Runs the banner's click (BannerAdController.onBannerClicked). */
    @JvmField internal var mediationLoader: (() -> Unit)? = null
    /** Reports a failure to show (BannerAdController.onBannerFailedToShow). */
    @JvmField internal var mediationAdapter: ((MeltaVanError) -> Unit)? = null
    /** Set once the player's init payload was sent (BannerSurfaceContent). */
    @JvmField internal var loadStarted = false
    /** The player reported the banner shown; video playback running. */
    @JvmField internal var prepared = false
    @JvmField internal var playing = false
}
