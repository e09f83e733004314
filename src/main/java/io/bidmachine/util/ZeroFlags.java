/*
 * One static int constant, initialized to zero, with a private constructor.
 */
package io.bidmachine.util;

public final class ZeroFlags {
    public static final int VALUE;

    static {
        VALUE = 0;
        new ZeroFlags();
    }

    private ZeroFlags() {
    }
}
