/*
 * When enabled, clamps value into range (15 in 1..10 becomes 10); otherwise returns fallback
 * without clamping it.
 */
package com.moloco.sdk.internal.error.crash;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public abstract class RandomRangeHelper {
    public static final int pickValue(boolean enabled, int value, int fallback, IntRange range) {
        return enabled ? RangesKt.coerceIn(value, range) : fallback;
    }
}
