/*
 * Static holder whose single int constant is set to zero when the class initializes.
 */
package io.bidmachine.util;

public final class ZeroValues {
    public static final int VALUE;

    static {
        VALUE = 0;
        new ZeroValues();
    }

    private ZeroValues() {
    }
}
