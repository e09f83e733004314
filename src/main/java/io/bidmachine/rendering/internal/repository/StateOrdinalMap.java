/*
 * Holds a lookup table whose length is that of the array returned by c.c(2). Ordinal 0 maps to 1
 * and ordinal 1 maps to 2, and any further entries stay 0.
 */
package io.bidmachine.rendering.internal.repository;

public abstract class StateOrdinalMap {
    public static final int[] stateOrdinalMap;

    static {
        int[] mapping = new int[com.amazon.aps.ads.model.c.c(2).length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError ignored2) {
        }
        stateOrdinalMap = mapping;
    }
}
