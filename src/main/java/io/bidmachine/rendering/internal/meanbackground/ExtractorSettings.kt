/*
 * Holds bitmap-scaling configuration together with the dispatchers and the Android Handler used
 * during extraction; it only stores these values and does no work itself.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap
import android.os.Handler
import io.bidmachine.rendering.internal.AppDispatchers

/**
 * Unless a caller overrides them, Config produces RGB_565 bitmaps and uses PassThroughSizer.
 */
internal class ExtractorSettings(
    val config: Config,
    val dispatcher: AppDispatchers,
    val handler: Handler,
) {

    /** Wrapper object for a single size value. */
    class SizeHolder(val size: Int)

    /** Configuration for how images should be scaled. */
    data class Config(
        val bitmapConfig: Bitmap.Config = Bitmap.Config.RGB_565,
        val minDimensionPx: Int,
        val maxDimensionPx: Int,
        val scalingStrategy: SizeResolver = PassThroughSizer.INSTANCE
    )
}
