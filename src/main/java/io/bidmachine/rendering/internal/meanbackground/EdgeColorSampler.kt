/*
 * Finds where content begins inside a bitmap by scanning pixel lines inward from a side until one
 * fails a background-color test. analyze runs CornerAnalyzer over the whole bitmap on the caller's
 * context with the app dispatcher added. findEdge is the scan itself, reading a row-major pixel
 * array that covers only the given rect. The threshold from colorMatcher picks which test applies
 * to each pixel.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.android.gms.internal.consent_sdk.u1
import io.bidmachine.rendering.internal.AppDispatchers
import io.bidmachine.util.ColorUtils
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.sqrt
import kotlinx.coroutines.withContext

/**
 * Scans a rectangle line by line inward from one of its four sides and
 * reports the first line that holds a pixel not matching the background
 * threshold.
 */
internal class EdgeColorSampler(
    context: CoroutineContext,
    private val config: Config,
    private val colorMatcher: ColorThreshold,
    private val scope: PixelSource
) {
    data class Config(
        val minContentDimensionPx: Int,
        val samplingStrategy: SizeCalculator
    )

    /**
     * Adding the dispatcher replaces any dispatcher in the caller's context, so analysis runs on
     * it while the context's other elements are kept.
     */
    private val coroutineContext = context + AppDispatchers.dispatcher()

    enum class Orientation { Horizontal, Vertical }

    /**
     * Horizontal sides scan columns, so the outer index is x; vertical sides scan rows, so the
     * outer index is y. findEdge uses this to map loop indices to coordinates.
     */
    enum class Side(val orientation: Orientation) {
        Left(Orientation.Horizontal),
        Top(Orientation.Vertical),
        Right(Orientation.Horizontal),
        Bottom(Orientation.Vertical)
    }

    suspend fun analyze(
        bitmap: Bitmap
    ): Any? {
        val fullRect = Rect(0, 0, bitmap.width, bitmap.height)

        return withContext(coroutineContext) {
            CornerAnalyzer(this@EdgeColorSampler, bitmap, fullRect).invoke()
        }
    }

    /**
     * Returns the coordinate of the first line, counted from [side], that holds a
     * pixel differing from the background threshold, or null if there is none.
     */
    fun findEdge(
        side: Side,
        rect: Rect,
        pixels: IntArray,
        hasAlpha: Boolean,
        range: IntRange?
    ): Int? {
        // Outer walks lines from the chosen side inward, and inner walks pixels along each line.
        // Only Left and Right honor range, which limits the rows checked; Top and Bottom always
        // cover the full width. An empty rect gives empty ranges and a null result.
        val (outerRange, innerRange) = when (side) {
            Side.Top -> Pair(
                rect.top until rect.bottom,
                rect.left until rect.right
            )
            Side.Bottom -> Pair(
                rect.bottom - 1 downTo rect.top,
                rect.left until rect.right
            )
            Side.Left -> Pair(
                rect.left until rect.right,
                range ?: (rect.top until rect.bottom)
            )
            Side.Right -> Pair(
                rect.right - 1 downTo rect.left,
                range ?: (rect.top until rect.bottom)
            )
        }

        // The returned value is the outer loop's coordinate in bitmap space, not an offset within
        // rect.
        for (outer in outerRange) {
            for (inner in innerRange) {
                val (px, py) = when (side.orientation) {
                    Orientation.Horizontal -> outer to inner
                    Orientation.Vertical -> inner to outer
                }
                // pixels holds only rect, row-major with width rect.right - rect.left, so
                // coordinates are shifted by rect's origin. For example, with rect (10,20,110,70),
                // pixel (15,22) maps to index 2*100+5 = 205.
                val pixel = pixels[(py - rect.top) * (rect.right - rect.left) + (px - rect.left)]
                val t = colorMatcher.threshold

                // This alpha-only test applies when the bitmap has alpha and no target color is
                // set; only alphaThreshold is compared.
                if (hasAlpha && t.color == null) {
                    if (u1.p(pixel) > t.alphaThreshold) return outer
                } else {
                    val color = t.color
                    if (color != null) {
                        // Takes the Euclidean distance between the pixel and the target color over
                        // their red, green and blue fractions; alpha is ignored.
                        val dr = ColorUtils.redFraction(pixel) - ColorUtils.redFraction(color)
                        val dg = ColorUtils.greenFraction(pixel) - ColorUtils.greenFraction(color)
                        val db = ColorUtils.blueFraction(pixel) - ColorUtils.blueFraction(color)
                        val dist = sqrt(dr * dr + dg * dg + db * db)
                        if (dist > t.distanceThreshold) return outer
                    } else {
                        // With no target color, the line counts as content once any channel's
                        // fraction reaches channelThreshold.
                        val m = max(
                            ColorUtils.redFraction(pixel),
                            max(ColorUtils.greenFraction(pixel), ColorUtils.blueFraction(pixel))
                        )
                        if (m >= t.channelThreshold) return outer
                    }
                }
            }
        }
        return null
    }
}
