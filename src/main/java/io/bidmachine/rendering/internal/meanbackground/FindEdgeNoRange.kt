/*
 * Runs findEdge without an inner range, so Left and Right scans cover the rect's full height.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Rect

internal class FindEdgeNoRange(
    private val sampler: EdgeColorSampler,
    private val side: EdgeColorSampler.Side,
    private val rect: Rect,
    private val pixels: IntArray,
    private val hasAlpha: Boolean
) {
    suspend operator fun invoke(): Int? {
        return sampler.findEdge(side, rect, pixels, hasAlpha, null)
    }

}
