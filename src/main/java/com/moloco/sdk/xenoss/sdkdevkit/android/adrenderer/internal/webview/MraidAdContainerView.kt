/*
 * Hosts an ad in a black FrameLayout: an AdOverlayView always fills it, and while the view is
 * attached a coroutine follows the ad model's state and swaps a content view in beneath that
 * overlay. Attaching builds a fresh scope and starts AdStateObserverJob, which feeds
 * AdStateCollector; detaching cancels it, so state changes are applied only while attached.
 * skipEnabled starts true only when renderMode is 0 (renderMode 1 starts it false) and is shared
 * with the callbacks built per state.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.compose.ui.unit.Dp

import com.moloco.sdk.internal.scheduling.DefaultScheduler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdOptions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.AdOverlayComponent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.AdOverlayView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdState
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.AdEvent
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.m
import kotlinx.coroutines.launch

/**
 * MraidAdContainerView manages the lifecycle of different ad types and handles skip button state.
 * It serves as a container that dynamically sets content based on the ad type.
 */
internal class MraidAdContainerView(
    context: Context,
    val adModel: AdModel,
    val webView: WebView,
    val renderMode: Int,
    val onEvent: (AdEvent) -> Unit,
    val onSkipReady: () -> Unit,
    val viewFactory: (Context, WebView, Int, MutableStateFlow<Boolean>, (AdEvent) -> Unit, () -> Unit, () -> Unit, AdOptions?, Dp, Boolean) -> View,
    val adOptions: AdOptions?,
    composeRenderer: ((Context, m, () -> Unit, (AdEvent) -> Unit, () -> Unit) -> AdOverlayComponent)?,
    composeRendererWithVisibility: ((Context, m, () -> Unit, (AdEvent) -> Unit, () -> Unit) -> AdOverlayComponent)?,
    val onSkipShown: () -> Unit,
) : FrameLayout(context) {

    private val mainDispatcher = DefaultScheduler().mainDispatcher()
    /**
     * Null while detached; each attach makes a new scope because a cancelled scope cannot start
     * new coroutines.
     */
    private var scope: CoroutineScope? = null

    // Skip button state management
    val skipEnabled = MutableStateFlow(renderMode == 0)

    // Current ad container and view
    val adContainer = AdOverlayView(
        context,
        adModel,
        composeRenderer,
        composeRendererWithVisibility,
    )
    /**
     * Last state handled by AdStateCollector; it is kept across detach, so an equal state
     * collected after re-attaching is skipped rather than rebuilt.
     */
    var currentAd: AdState? = null
    /**
     * Child currently shown beneath adContainer, or null when the current state has no view.
     */
    var currentAdView: View? = null

    /**
     * adContainer is added first and later content views are inserted at its index, so it stays
     * above them and draws over them.
     */
    init {
        setBackgroundColor(Color.BLACK)
        contentDescription = "MraidAdContainerScreen"
        tag = "MraidAdContainerScreen"

        // Add the main ad container
        addView(
            adContainer,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            ),
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        scope = CoroutineScope(mainDispatcher + kotlinx.coroutines.f.c())

        // Runs until onDetachedFromWindow cancels the scope; the collector adds and removes child
        // views from this coroutine, which runs on mainDispatcher.
        scope?.launch {
            AdStateObserverJob(this@MraidAdContainerView).run()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling before super stops state collection, so no view swaps happen once the view
        // has left the window.
        scope?.let { it.cancel(null) }
        scope = null
        super.onDetachedFromWindow()
    }

    /**
     * This function intercepts all the touch events happening on the [MraidAdContainerView].
     * That will be used for Brand Safety scoring.
     */
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Each touch is reported before normal dispatch; the result comes from super alone, so
        // reporting does not change how the touch is handled.
        DetectTouchUtils.viewOnTouch("com.moloco", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // Constant condition: the default measurement always applies.
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
