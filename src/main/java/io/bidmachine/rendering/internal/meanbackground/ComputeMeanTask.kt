/*
 * Runs the owner's EdgeColorSampler.analyze on the bitmap and returns its result unchanged.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap

internal class ComputeMeanTask(
    private val owner: MeanBackgroundProcessor,
    private val bitmap: Bitmap,
) {

    suspend operator fun invoke(): Any? {
        return owner.sampler.analyze(
            bitmap = bitmap,
        )
    }
}
