/*
 * Turns each ad state into the matching child view of MraidAdContainerView and swaps it in with a
 * fade. An HTML end card is built through the container's viewFactory, a composable state is
 * wrapped in an AdComposeView, and the other states leave no content view. The container's
 * currentAd and currentAdView are read and written here, keeping them in step with what is on
 * screen.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.transition.Fade
import android.transition.TransitionManager
import android.widget.FrameLayout

import androidx.compose.ui.unit.Dp

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.AdComposeView
import com.ridgge.conquercountries.R

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector implementation that handles state flow emissions in [MraidAdContainerView].
 */
internal class AdStateCollector(
    private val view: MraidAdContainerView
) : FlowCollector<AdState?> {

    override suspend fun emit(value: AdState?) {
        // Skipping equal states avoids rebuilding and re-fading the same content when the flow
        // repeats a value, e.g. after re-attaching.
        if (view.currentAd != value) {
            val newAdView = when (value) {
                is AdState.HtmlEndCard -> view.viewFactory(
                    view.context,
                    view.webView,
                    view.renderMode,
                    view.skipEnabled,
                    view.onEvent,
                    ViewCallback(view),
                    {
                        MolocoLogger.info(
                            "AdWebViewRenderer",
                            "Skip button shown callback triggered in MraidAdContainerView",
                        )
                        view.onSkipShown()
                    },
                    view.adOptions,
                    Dp(WebViewRenderer.HTML_ENDCARD_DEADLINE_MS),
                    true,
                )
                is AdState.AdComposable -> AdComposeView(
                    view.context,
                    value.content,
                    null,
                    null,
                )
                is AdState.NoAd, is AdState.Load, null -> null
            }

            // Recorded before the swap, so the state counts as handled even when it produces no
            // view.
            view.currentAd = value

            // Both null, e.g. NoAd after Load, skips the transition and leaves the children
            // untouched.
            if (view.currentAdView != newAdView) {
                val transitionDurationMs = view.resources.getInteger(R.integer.moloco_vast_renderer_crossfade_duration_ms).toLong()
                // The delayed transition has to start before the remove and add below so the Fade
                // animates those changes.
                TransitionManager.beginDelayedTransition(
                    view,
                    Fade().apply { duration = transitionDurationMs },
                )

                // Remove the old ad view
                view.currentAdView?.let { view.removeView(it) }
                view.currentAdView = null

                // Add the new ad view below the adContainer
                newAdView?.let {
                    // Inserting at adContainer's index puts the new view just beneath it: with
                    // children [adContainer] the index is 0, the new view goes to 0 and
                    // adContainer moves to 1, still drawn on top.
                    view.addView(
                        it,
                        view.indexOfChild(view.adContainer),
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                        ),
                    )
                    view.currentAdView = it
                }
            }
        }
    }
}
