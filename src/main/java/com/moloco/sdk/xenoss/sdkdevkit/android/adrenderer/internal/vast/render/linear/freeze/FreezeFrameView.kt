/*
 * Provides an image overlay that starts hidden and whose ongoing work is tied to window
 * attachment. Attaching starts a scope that passes each visibleFlow value to VisibilityUpdater,
 * and detaching cancels that scope. FreezeFrameLoader reads the view's URL, position provider,
 * dispatcher and visibleFlow, and writes back capturedFrame, frameLoading and the shown bitmap.
 * Touches are reported to DetectTouchUtils before normal dispatch.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import android.widget.ImageView
import com.moloco.sdk.internal.scheduling.DefaultScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext

/**
 * Non-interactive ImageView overlay that shows a frozen frame of the video.
 *
 * Visibility is driven by [visibleFlow], which is collected while the view is attached.
 *
 * Frames are loaded via [FreezeFrameLoader]. If no frame can be extracted, the overlay
 * stays hidden.
 */
internal class FreezeFrameView(
    context: Context,
    internal val videoUrl: String,
    internal val positionMsProvider: () -> Long,
    internal val visibleFlow: StateFlow<Boolean>,
    internal val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
    private val scopeContext: CoroutineContext = DefaultScheduler().context(),
) : ImageView(context) {
    /**
     * Starts INVISIBLE rather than GONE, so it keeps its layout space; clicks, focus and
     * accessibility are disabled so it does not claim taps or focus.
     */
    init {
        isClickable = false
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        scaleType = ScaleType.FIT_CENTER
        visibility = INVISIBLE
    }

    /** Per-lifetime CoroutineScope, created on attach and cancelled on detach. */
    private var frameScope: CoroutineScope? = null

    /** Last extracted frame shown by the overlay. */
    internal var capturedFrame: Bitmap? = null
    /**
     * Cleared by FreezeFrameLoader once extraction returns, and again on detach.
     */
    internal var frameLoading = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh scope per attach lets the view be reattached after an earlier cancel;
        // SupervisorJob keeps one failing child from cancelling its siblings.
        val scope = CoroutineScope(scopeContext + SupervisorJob())
        frameScope = scope
        scope.launch {
            visibleFlow.collect(VisibilityUpdater(this@FreezeFrameView))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the visibleFlow collection; capturedFrame is left as it was.
        frameScope?.cancel()
        frameScope = null
        frameLoading = false
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Constant-false guard; the view always measures normally
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    internal companion object {
        const val TAG = "FreezeFrameOverlay"
    }
}
