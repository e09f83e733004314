/*
 * Resolves a size by interpolating between defaultSize and maxSize with MathUtils.lerp. The
 * fraction is maxSize divided by the larger measured side, and the result is floored at zero.
 */
package io.bidmachine.rendering.internal.meanbackground;

import android.content.Context;

import io.bidmachine.util.MathUtils;

public final class FractionalSizer implements SizeResolver {
    public static final FractionalSizer INSTANCE = new FractionalSizer();

    private FractionalSizer() {}

    @Override
    public final int computeSize(Context context, int measuredW, int measuredH, int defaultSize, int maxSize) {
        float max = maxSize;
        float size = MathUtils.lerp(defaultSize, max, max / Math.max(measuredW, measuredH));
        // Negative results become 0; the cast then truncates toward zero, so 12.9 becomes 12.
        return (int) (size < 0.0F ? 0.0F : size);
    }
}
