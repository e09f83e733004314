/*
 * Runs EdgeColorSampler.analyze on the bitmap with the owner's sampler and returns its
 * EdgeColorResult unchanged.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap

internal class ComputeMeanTask(
    private val owner: MeanBackgroundProcessor,
    private val bitmap: Bitmap,
) {

    suspend operator fun invoke(): EdgeColorSampler.EdgeColorResult {
        return EdgeColorSampler.analyze(
            source = owner.sampler,
            bitmap = bitmap,
        )
    }
}
