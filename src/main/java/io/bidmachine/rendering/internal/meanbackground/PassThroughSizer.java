/*
 * A SizeResolver singleton that ignores the context, the measurements and maxSize, and always
 * returns defaultSize unchanged.
 */
package io.bidmachine.rendering.internal.meanbackground;

import android.content.Context;

public final class PassThroughSizer implements SizeResolver {
    public static final PassThroughSizer INSTANCE = new PassThroughSizer();

    private PassThroughSizer() {}

    @Override
    public final int computeSize(Context context, int measuredW, int measuredH, int defaultSize, int maxSize) {
        return defaultSize;
    }
}
