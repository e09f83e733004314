/*
 * Returns the mean color of rect within bitmap through the owner's calculator, which clips the
 * rect and gives the default color when it is empty.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap
import android.graphics.Rect

internal class SampleMeanTask(
    private val owner: MeanBackgroundProcessor,
    private val bitmap: Bitmap,
    private val rect: Rect,
) {

    suspend operator fun invoke(): Int {
        return owner.calculator.computeMeanColor(
            bitmap = bitmap,
            area = rect,
        )
    }
}
