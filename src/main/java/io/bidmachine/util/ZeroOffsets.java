/*
 * Static int constant set to zero; the class cannot be instantiated from outside.
 */
package io.bidmachine.util;

public final class ZeroOffsets {
    public static final int VALUE;

    static {
        VALUE = 0;
        new ZeroOffsets();
    }

    private ZeroOffsets() {
    }
}
