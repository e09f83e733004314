/*
 * Copies a rectangular region of a Bitmap into a new int array of color values. Rows are packed
 * back to back with a stride equal to the region width, so the array length is width times height.
 */
package io.bidmachine.rendering.internal.meanbackground;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class PixelReader implements PixelSource {
    public final int[] readPixels(Bitmap source, Rect region) {
        int width = region.width();
        int[] pixels = new int[region.height() * width];
        source.getPixels(pixels, 0, region.width(), region.left, region.top, region.width(), region.height());
        return pixels;
    }
}
