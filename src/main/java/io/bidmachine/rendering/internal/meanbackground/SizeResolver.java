/*
 * Contract for choosing a size from the measured width and height, a default and a maximum.
 * PassThroughSizer and FractionalSizer implement it as singletons.
 */
package io.bidmachine.rendering.internal.meanbackground;

import android.content.Context;

public interface SizeResolver {
    int computeSize(Context context, int measuredW, int measuredH, int defaultSize, int maxSize);
}
