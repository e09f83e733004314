/*
 * Describes how a capture is scaled: a minimum and maximum dimension in pixels, a strategy, and a
 * fixed RGB_565 bitmap format.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap

internal data class ScalingConfig(
    val minDimensionPx: Int,
    val maxDimensionPx: Int,
    val scalingStrategy: ScalingStrategy,
) {
    /**
     * RGB_565 stores 2 bytes per pixel and has no alpha channel.
     */
    private val bitmapConfig: Bitmap.Config = Bitmap.Config.RGB_565

    /**
     * The hash takes the fixed bitmap format first, then the constructor values in order.
     */
    override fun hashCode(): Int {
        var result = bitmapConfig.hashCode()
        result = 31 * result + minDimensionPx
        result = 31 * result + maxDimensionPx
        result = 31 * result + scalingStrategy.hashCode()
        return result
    }

    override fun toString(): String {
        return "Config(bitmapConfig=$bitmapConfig, minDimensionPx=$minDimensionPx, maxDimensionPx=$maxDimensionPx, scalingStrategy=$scalingStrategy)"
    }
}
