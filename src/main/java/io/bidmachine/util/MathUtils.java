/*
 * Holds a zero constant and lerp, which delegates to a.b, passing to, from, fraction and from in
 * that order.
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
        return androidx.privacysandbox.ads.adservices.java.internal.a.b(to, from, fraction, from);
    }
}
