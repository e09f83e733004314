/*
 * Abstract AdTypeRoot subclass whose only addition is DEFAULT_TYPE, equal to zero.
 */
package com.amazon.device.ads;

public abstract class AdTypeBase extends AdTypeRoot {
    public static final int DEFAULT_TYPE = 0;
}
