/*
 * Connects FreezeFrameView and FreezeFrameExtractor: the view supplies position, URL, dispatcher
 * and visibility state, and load writes the result back into the view's fields.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import android.graphics.Bitmap
import android.view.View
import com.moloco.sdk.internal.MolocoLogger
import kotlinx.coroutines.withContext

/**
 * Extracts a single frame from the video URL at the current playback position and shows it
 * on the [view] if the overlay is still meant to be visible.
 *
 * Runs the blocking extraction on the view's background dispatcher.
 * When no frame is extracted, the overlay stays hidden.
 */
internal class FreezeFrameLoader(
    private val view: FreezeFrameView,
) {
    suspend fun load() {
        // Position is sampled before switching dispatchers, so the frame matches the moment load
        // was called, not when extraction finishes.
        val positionMs = view.positionMsProvider()
        val bitmap: Bitmap? = withContext(view.dispatcherProvider.context) {
            FreezeFrameExtractor(view.videoUrl, positionMs).extract()
        }
        // Cleared on both the null and the success path as soon as extraction returns.
        view.frameLoading = false
        if (bitmap == null) {
            MolocoLogger.info(FreezeFrameView.TAG, "[freeze] no frame extracted — overlay stays hidden")
            return
        }
        // Visibility may have changed while the frame was being extracted
        if (!view.visibleFlow.value) return

        // Reached only when visibleFlow is still true; otherwise the extracted bitmap is dropped
        // and the view is left unchanged.
        view.capturedFrame = bitmap
        view.setImageBitmap(bitmap)
        view.visibility = View.VISIBLE
    }
}
