/*
 * Holds a zero constant and lerp, the linear blend from "from" to "to" by fraction.
 */
package io.bidmachine.util;

/**
 * Small numeric helpers.
 */
public final class MathUtils {
    public static final int ZERO;

    static {
        ZERO = 0;
        new MathUtils();
    }

    private MathUtils() {
    }

    public static float lerp(float from, float to, float fraction) {
        return (to - from) * fraction + from;
    }
}
