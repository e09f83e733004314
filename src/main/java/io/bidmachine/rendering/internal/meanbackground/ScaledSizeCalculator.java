/*
 * Shrinks a default size in proportion to the smaller measured side, relative to a fixed scale.
 */
package io.bidmachine.rendering.internal.meanbackground;

import kotlin.ranges.RangesKt;

public final class ScaledSizeCalculator implements SizeCalculator {
    public final int scale;

    public ScaledSizeCalculator(int scale) {
        this.scale = scale;
    }

    /** Scales the default size by the smaller measured side relative to the scale, kept within 1..defaultSize. */
    public final int calculate(int measuredW, int measuredH, int defaultSize) {
        // Example: scale 100, measured 50x80, defaultSize 20 gives 20*0.5=10. Measured 300x300
        // gives 60, which is clamped to 20.
        return RangesKt.coerceIn((int) (defaultSize * ((float) Math.min(measuredW, measuredH) / scale)), 1,
                Math.max(1, defaultSize));
    }
}
