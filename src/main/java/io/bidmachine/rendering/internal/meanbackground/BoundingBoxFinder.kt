/*
 * Finds the rectangle inside an area of a bitmap that bounds its content, searching edges
 * concurrently on the dispatcher taken from the collector. The top and bottom edges are found
 * first, and their rows then limit the left and right search. A missing edge on either pass gives
 * null, and so does a box smaller than the minimum content size.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap
import android.graphics.Rect
import com.facebook.gamingservices.cloudgaming.internal.a
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class BoundingBoxFinder(
    private val collector: a,
    private val bitmap: Bitmap,
    private val area: Rect,
) {
    suspend fun find(): Rect? = coroutineScope {
        val dispatcher = collector.d as CoroutineContext
        val step = (collector.b as ScalingStrategy).readPixels(bitmap, area)
        val transparent = bitmap.hasAlpha()

        // Top and bottom edges first; the left and right edges are searched between them.
        val verticalBounds = listOf(Side.Top, Side.Bottom).map { side ->
            async(dispatcher) {
                collector.c(side, area, step, transparent, null)
            }
        }.awaitAll().filterNotNull()
        // Both edges must be found, because filterNotNull drops a failed side; index 0 is then the
        // top row and index 1 the bottom row, since awaitAll keeps the list order.
        if (verticalBounds.size != 2) return@coroutineScope null
        val horizontalBounds = listOf(Side.Left, Side.Right).map { side ->
            async(dispatcher) {
                collector.c(side, area, step, transparent, IntRange(verticalBounds[0], verticalBounds[1]))
            }
        }.awaitAll().filterNotNull()
        if (horizontalBounds.size != 2) return@coroutineScope null

        // The minimum content dimension comes from the area's width and height, with 35 passed in.
        val minContentDimension = (collector.c as ContentSamplingConfig).samplingStrategy.a(area.width(), area.height(), 35)
        // Edge results are inclusive pixel indices, so +1 makes Rect's right and bottom exclusive;
        // for example, top 10 and bottom 49 give a height of 40.
        Rect(horizontalBounds[0], verticalBounds[0], horizontalBounds[1] + 1, verticalBounds[1] + 1)
            .takeIf { it.width() >= minContentDimension && it.height() >= minContentDimension }
    }
}
