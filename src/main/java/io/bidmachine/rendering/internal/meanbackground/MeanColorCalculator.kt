/*
 * Averages the colors of a rectangle of a bitmap. The rectangle is clipped to the bitmap bounds
 * and its pixels are read through PixelSource. Every step-th pixel's channels are summed, and each
 * sum is divided by the sample count before ColorUtils.buildColor assembles the result. The step
 * grows with the area, so larger regions are sampled more sparsely.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.annotation.ColorInt
import com.google.android.gms.internal.consent_sdk.u1
import io.bidmachine.util.ColorUtils
import io.bidmachine.util.MathUtils
import kotlin.math.roundToInt
import kotlin.collections.lastOrNull

/**
 * Calculates the mean color of a [Bitmap] within a specified [Rect].
 *
 * This class is responsible for sampling pixel data from a given area of a bitmap
 * and computing the average color based on a set of configurable parameters.
 */
internal class MeanColorCalculator(
    private val config: Config,
    private val colorSampler: PixelSource,
) {
    /**
     * Computes the mean color of the specified [area] within the [bitmap].
     *
     * @param bitmap The bitmap to sample from.
     * @param area The rectangular area within the bitmap to compute the mean color for.
     * @return The mean color as an ARGB integer, or the default color if the area is invalid.
     */
    fun computeMeanColor(bitmap: Bitmap, area: Rect): Int {
        // Example: area (-10, 0, 50, 40) on a 30x30 bitmap clips to (0, 0, 30, 30).
        val bounded = with(bitmap) {
            Rect(
                /* left = */ area.left.coerceAtLeast(0),
                /* top = */ area.top.coerceAtLeast(0),
                /* right = */ area.right.coerceAtMost(width),
                /* bottom = */ area.bottom.coerceAtMost(height)
            )
        }.takeIf {
            // If the clipped rectangle is empty, for example when the area lies wholly outside the
            // bitmap, defaultColor is returned and no pixels are read.
            !it.isEmpty
        } ?: return config.defaultColor

        val pixels = colorSampler.readPixels(bitmap, bounded)
        // The step is interpolated from minSampleStepPx to maxSampleStepPx by the area's share of
        // maxDimensionPx squared. Example: a 100x100 area with maxDimensionPx 200 gives diff 0.25.
        // With steps 1 to 5, lerp yields 2, so the step is 2.
        val step = with(config) {
            val size = bounded.width() * bounded.height()
            val diff = (size.toFloat() / (maxDimensionPx * maxDimensionPx))
            MathUtils.lerp(minSampleStepPx, maxSampleStepPx, diff).roundToInt()
        }

        // A fourth (alpha) sum is kept only for bitmaps that report alpha.
        val channels = if (bitmap.hasAlpha()) 4 else 3
        val sums = FloatArray(channels)
        var count = 0L
        val maxIndex = pixels.lastIndex

        // Indices run over the flat pixel array, so sampling wraps across rows. Example: 10 pixels
        // with step 3 visits indices 0, 3, 6 and 9, giving count 4.
        for (i in 0..maxIndex step step) {
            val pixel = pixels[i]

            val r = ColorUtils.redFraction(pixel)
            val g = ColorUtils.greenFraction(pixel)
            val b = ColorUtils.blueFraction(pixel)

            sums[0] += r
            sums[1] += g
            sums[2] += b
            if (channels > 3) {
                sums[3] += u1.p(pixel)
            }
            count++
        }

        val divider = count.toFloat()
        val resR = sums[0] / divider
        val resG = sums[1] / divider
        val resB = sums[2] / divider
        // resA is the alpha sum divided by the sample count, or null when no alpha sum is kept.
        val resA = with(sums) {
            if (channels > 3) this[3] / divider else null
        }

        return ColorUtils.buildColor(resR, resG, resB, resA)
    }

    /**
     * Configuration for the mean color sampling process.
     *
     * @property defaultColor The color to return if no mean color can be computed.
     * @property maxDimensionPx The maximum dimension of the area to sample.
     * @property minSampleStepPx The minimum number of pixels to skip between samples.
     * @property maxSampleStepPx The maximum number of pixels to skip between samples.
     * @property samplingStrategy The strategy that determines the sampling step.
     */
    data class Config(
        @ColorInt val defaultColor: Int,
        val maxDimensionPx: Int,
        val minSampleStepPx: Int,
        val maxSampleStepPx: Int,
        val samplingStrategy: SamplingStrategy,
    )
}
