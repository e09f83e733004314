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
import io.meltavan.sdk.fullscreen.AdPlayerWebView
import io.meltavan.sdk.fullscreen.AdStateListener
import io.meltavan.sdk.models.VelocityBannerAdSize
import java.lang.ref.WeakReference

class BannerAd(
    private val context: Context,
    private val creative: AdConfigHolder,
    private val requestContext: LoadConfig,
    private val adUnitId: String,
    val adSize: VelocityBannerAdSize,
    releaseOnDroppedWithoutTeardown: Boolean = true,
    private val mraidPlacementType: OmidVideoSession = OmidVideoSession(context, "0.11.0"),
) {
    /**
     * Built along with the instance; media may autoplay only muted, and the constructor's release
     * flag is passed straight to the view.
     */
    internal val adView =
        AdPlayerWebView(context).apply {
            mediaAutoplayPolicy = AdPlayerWebView.MediaAutoplayPolicy.MUTED_AUTOPLAY_ONLY
            this.releaseOnDroppedWithoutTeardown = releaseOnDroppedWithoutTeardown
        }
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null only for a video creative, built from its config, the request context and the ad
     * unit id.
     */
    private val mediaTracker: ErrorTracker? =
        (creative as? AdConfigHolder.VideoCreative)?.let { ErrorTracker(it.config, requestContext, adUnitId) }
    /**
     * Starts true only for a video creative.
     */
    private var usesMediaAd = creative is AdConfigHolder.VideoCreative
    private var presenter: AdStateListener? = null
    private var shown = false
    private var closed = false
    private var mediaAutoplayAttempted = false
    private var muted = false
    private var attached = false
    private var destroyed = false
    private var viewHolder: BannerLoadAction? = null
    private var viewRef: WeakReference<Any>? = null
    private var mediationLoader: com.applovin.mediation.adapters.j? = null
    private var mediationAdapter: com.applovin.mediation.adapters.h? = null
}
