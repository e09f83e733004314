/*
 * Computes a color count for each of four square corner regions of bounds, concurrently. Each
 * region's size and inset come from the corner config through its size calculator, scaled to the
 * bounds' width and height. Each count runs in its own async coroutine on the given scope. The
 * result follows Corner.values() order, and empty bounds yield an empty list.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap
import android.graphics.Rect
import io.bidmachine.rendering.internal.AppDispatchers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class ExtractCornerRects(
    private val owner: AnalyzerOwner,
    private val bounds: Rect,
    private val context: CoroutineContext,
    private val bitmap: Bitmap
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Int> {
        val cornerConfig = owner.cornerRegions.config
        val rects = if (bounds.isEmpty) {
            emptyList()
        } else {
            CornerRegions.Corner.values().map { corner ->
                val calculator = cornerConfig.sizeCalculator as DefaultSizeCalculator
                // Inset and size depend only on bounds and config, so every corner gets the same
                // values. For example, bounds (0,0,200,100) with inset 10 and size 20 give
                // TopRight (170,10,190,30).
                val inset = calculator.calculate(bounds.width(), bounds.height(), cornerConfig.inset)
                val size = calculator.calculate(bounds.width(), bounds.height(), cornerConfig.size)
                // A square of `size` pixels, moved `inset` pixels in from the matching corner of the bounds
                when (corner) {
                    CornerRegions.Corner.TopLeft -> {
                        val left = bounds.left + inset
                        val top = bounds.top + inset
                        Rect(left, top, left + size, size + top)
                    }
                    CornerRegions.Corner.TopRight -> {
                        val right = bounds.right - inset
                        val top = bounds.top + inset
                        Rect(right - size, top, right, size + top)
                    }
                    CornerRegions.Corner.BottomLeft -> {
                        val left = bounds.left + inset
                        val bottom = bounds.bottom - inset
                        Rect(left, bottom - size, size + left, bottom)
                    }
                    CornerRegions.Corner.BottomRight -> {
                        val right = bounds.right - inset
                        val bottom = bounds.bottom - inset
                        Rect(right - size, bottom - size, right, bottom)
                    }
                }
            }
        }
        // The counts run in parallel on the app dispatcher; awaitAll keeps the input order and
        // throws if any count fails.
        return rects.map { rect ->
            scope.async(context + AppDispatchers.dispatcher()) {
                ColorCountSuspend(owner, bitmap, rect).invoke()
            }
        }.awaitAll()
    }

}
