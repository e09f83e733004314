/*
 * Scores how much a view's appearance changed between two captures. analyzeView captures the view
 * through an ExtractorSettings bounded by maxSize on both axes, using the handler of a lazily
 * created DefaultTaskManager. compareHistograms reduces two bitmaps to 8×8 luminance grids on the
 * computation dispatcher and returns a score from 0 to 1.
 */
package io.bidmachine.rendering.internal.detector.engagedclick

import android.graphics.Bitmap
import android.view.View
import io.bidmachine.rendering.internal.AppDispatchers
import io.bidmachine.rendering.internal.meanbackground.ExtractorSettings
import io.bidmachine.rendering.internal.meanbackground.PassThroughSizer
import io.bidmachine.rendering.model.engagedclick.EngagedClickData
import io.bidmachine.util.taskmanager.handler.DefaultTaskManager
import kotlin.math.abs
import kotlinx.coroutines.withContext

/**
 * Compares two frames by splitting each into an 8×8 grid of average luminance values
 * and returning the fraction of the 64 cells whose luminance differs by more than 4/255.
 */
internal class EngagedClickDetector(data: EngagedClickData) : BaseDetector {

    /**
     * Falls back to 128 when the snapshot settings or their maxSize are absent.
     */
    private val maxSize: Int = data.snapshotSettings?.maxSize ?: 128

    private val taskManager by lazy { DefaultTaskManager() }

    /**
     * Built on first analyzeView, which also creates the task manager whose handler it uses.
     */
    private val backgroundProcessor by lazy {
        val scaleConfig = ExtractorSettings.BitmapScaleConfig(
            maxWidth = maxSize,
            maxHeight = maxSize,
            sizer = PassThroughSizer.INSTANCE,
        )
        ExtractorSettings(scaleConfig, AppDispatchers.instance, taskManager.handler)
    }

    override suspend fun analyzeView(view: View) = backgroundProcessor.extract(view)

    /**
     * Compares two bitmaps using their 8×8 luminance grids. Returns the fraction of cells that
     * differ by more than 4/255.
     */
    override suspend fun compareHistograms(bitmap1: Bitmap, bitmap2: Bitmap): Double =
        withContext(AppDispatchers.instance.computation()) {
            val h1 = computeHistogram(bitmap1)
            val h2 = computeHistogram(bitmap2)
            var diffCount = 0
            // Example: if 10 of the 64 cells differ beyond the threshold, the result is 10 / 64 =
            // 0.15625.
            for (i in 0 until 64) {
                if (abs(h1[i] - h2[i]) > 0.015686275f) diffCount++
            }
            diffCount / 64.0
        }

    companion object {

        const val DEFAULT_FLAGS = 0

        /**
         * Computes an 8×8 luminance grid from a bitmap. Returns a FloatArray(64) where each
         * element is the average luminance (0..1) of the cell.
         */
        @JvmStatic
        fun computeHistogram(source: Bitmap): FloatArray {
            val w = source.width
            val h = source.height
            val result = FloatArray(64)
            // An empty bitmap yields an all-zero grid, so two empty bitmaps score 0.0.
            if (w <= 0 || h <= 0) return result
            val pixels = IntArray(w * h)
            source.getPixels(pixels, 0, w, 0, 0, w, h)
            val sums = FloatArray(64)
            val counts = IntArray(64)
            for (y in 0 until h) {
                // Integer division maps rows into eight bands even when h is not a multiple of 8:
                // with h = 100, row 12 lands in band 0 and row 99 in band 7; with h < 8 some bands
                // get no pixels and stay 0.
                val gy = y * 8 / h
                val rowOffset = y * w
                for (x in 0 until w) {
                    val gx = x * 8 / w
                    val p = pixels[rowOffset + x]
                    // Blue in the low byte, green and red above it are weighted 0.114, 0.587 and
                    // 0.299; alpha is ignored.
                    val lum = ((p and 0xFF) * 0.114f +
                        ((p shr 8 and 0xFF) * 0.587f + (p shr 16 and 0xFF) * 0.299f)) / 255f
                    val idx = gy * 8 + gx
                    sums[idx] += lum
                    counts[idx]++
                }
            }
            for (i in 0 until 64) {
                result[i] = if (counts[i] > 0) sums[i] / counts[i] else 0f
            }
            return result
        }
    }
}
