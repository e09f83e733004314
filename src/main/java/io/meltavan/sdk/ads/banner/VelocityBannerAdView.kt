/*
 * Hosts a banner ad in a FrameLayout, sizes it to the bound ad size, and pauses or resumes the ad
 * as attachment and visibility change. Attach, view-visibility and window-visibility callbacks all
 * run updateVisibility, which does nothing until lifecycleListener is set, while detaching always
 * pauses. The listener is cast to BannerAdController, whose adHolder supplies the live ad state
 * and visibility tracker.
 */
package io.meltavan.sdk.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import io.meltavan.sdk.models.VelocityBannerAdSize
import kotlin.math.roundToInt
import unnamed.BackgroundPauser
import unnamed.BannerLifecycleListener
import unnamed.ErrorTracker

/**
 * Container view for rendering a banner ad.
 *
 * Manages visibility tracking and handles ad lifecycle.
 */
class VelocityBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Lifecycle listener for pause/resume on visibility changes. */
    internal var lifecycleListener: BannerLifecycleListener? = null

    /** Requested ad size in dp, used for onMeasure sizing. */
    internal var boundAdSize: VelocityBannerAdSize? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val adSize = boundAdSize
        if (adSize != null) {
            val density = resources.displayMetrics.density
            // Converts dp to pixels, e.g. 320x50 dp at density 2.0 gives 640x100 px; EXACTLY specs
            // override the parent's constraints.
            val widthPx = (adSize.widthDp * density).roundToInt()
            val heightPx = (adSize.heightDp * density).roundToInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthPx, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightPx, MeasureSpec.EXACTLY),
            )
        } else {
            // With no bound size, the parent's specs apply as given.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rechecks once attached, since isBannerVisible requires isAttachedToWindow.
        updateVisibility()
    }

    override fun onDetachedFromWindow() {
        // Detaching pauses the ad regardless of visibility; with a null listener nothing happens.
        super.onDetachedFromWindow()
        lifecycleListener?.pauseForBackground()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateVisibility()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        updateVisibility()
    }

    /** Checks whether the view is visible on screen and pauses the ad if not, resumes it if shown. */
    internal fun updateVisibility() {
        // Without a listener there is no controller to pause or resume, so changes are ignored.
        val listener = lifecycleListener ?: return
        if (!isBannerVisible()) {
            listener.pauseForBackground()
            return
        }
        // Re-signal visibility to the player if an ad is already live
        val adHolder = (listener as BackgroundPauser).adHolder
        // Only an existing ad state not yet marked shown is re-signalled; the visibility tracker
        // restarts either way.
        val adState = adHolder.adState
        if (adState != null) {
            val webView = adState.adView
            if (!adState.shown) {
                // A muted state is cleared first; if it was also closed, resume URLs fire and the
                // config resumes before the player gets "resume".
                if (adState.muted) {
                    adState.muted = false
                    if (adState.closed) {
                        adState.closed = false
                        adState.mediaTracker?.let { tracker ->
                            ErrorTracker.fireUrls(tracker.config.resumeUrls)
                        }
                        adState.sdkConfig.resume()
                    }
                    webView.sendCommand("resume", null)
                }
                webView.sendCommand("setVisible", mapOf("visible" to true))
            }
        }
        // Resume visibility tracking
        adHolder.visibilityTracker?.startTracking()
    }

    /**
     * Returns true only if the view is attached to a window, the window is visible
     * and the view itself is shown.
     */
    internal fun isBannerVisible(): Boolean {
        // All three must hold; e.g. a VISIBLE view inside a hidden parent fails isShown, so the ad
        // is paused.
        return isAttachedToWindow && windowVisibility == VISIBLE && isShown
    }
}
