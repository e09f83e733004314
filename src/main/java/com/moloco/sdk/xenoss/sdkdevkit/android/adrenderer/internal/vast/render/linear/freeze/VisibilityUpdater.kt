/*
 * Follows the overlay's visibleFlow: while it is true the frozen frame is shown, loading it once
 * when none was captured yet; when it turns false the overlay is hidden.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityUpdater(
    private val view: FreezeFrameView,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            view.visibility = View.INVISIBLE
            return
        }
        val frame = view.capturedFrame
        if (frame != null) {
            view.setImageBitmap(frame)
            view.visibility = View.VISIBLE
        } else if (!view.frameLoading) {
            view.frameLoading = true
            FreezeFrameLoader(view).load()
        }
    }
}
