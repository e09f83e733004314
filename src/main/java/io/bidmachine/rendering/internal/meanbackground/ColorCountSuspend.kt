/*
 * A suspending wrapper that delegates counting the colors of one bitmap rect to the owner's corner
 * analyzer.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap
import android.graphics.Rect

internal class ColorCountSuspend(
    private val owner: AnalyzerOwner,
    private val bitmap: Bitmap,
    private val rect: Rect
) {
    suspend operator fun invoke(): Int {
        return owner.cornerAnalyzer.colorCount(bitmap, rect)
    }

}
