/*
 * Abstract AdTypeRoot subclass that only declares DEFAULT_TYPE with value zero.
 */
package com.amazon.device.ads;

public abstract class AdTypeBaseAlt2 extends AdTypeRoot {
    public static final int DEFAULT_TYPE = 0;
}
