/*
 * Mutable holder pairing a string value with a Date timestamp; both fields start null.
 */
package com.amazon.device.ads;

import java.util.Date;

public final class CachedValue {
    public String value;
    public Date timestamp;
}
