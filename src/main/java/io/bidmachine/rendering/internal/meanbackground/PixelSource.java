/*
 * Reads a rectangular region of a bitmap as packed color values; PixelReader implements it.
 */
package io.bidmachine.rendering.internal.meanbackground;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface PixelSource {
    int[] readPixels(Bitmap source, Rect region);
}
