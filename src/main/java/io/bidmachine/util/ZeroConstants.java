/*
 * Holds one int constant that the static initializer sets to zero.
 */
package io.bidmachine.util;

public final class ZeroConstants {
    public static final int VALUE;

    static {
        VALUE = 0;
        new ZeroConstants();
    }

    private ZeroConstants() {
    }
}
