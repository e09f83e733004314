/*
 * Runs findEdge with the inner scan limited to range[0]..range[1], both ends inclusive. range must
 * hold at least two elements, and the limit only affects Left and Right.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Rect

internal class FindEdgeWithRange(
    private val sampler: EdgeColorSampler,
    private val side: EdgeColorSampler.Side,
    private val rect: Rect,
    private val pixels: IntArray,
    private val hasAlpha: Boolean,
    private val range: List<Int>
) {
    suspend operator fun invoke(): Int? {
        return sampler.findEdge(
            side,
            rect,
            pixels,
            hasAlpha,
            range[0]..range[1]
        )
    }

}
