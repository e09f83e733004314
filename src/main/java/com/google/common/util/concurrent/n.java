/*
 * CAS on t's field at offset: retries while it still holds expected, so false means another value
 * replaced it.
 */
package com.google.common.util.concurrent;

import sun.misc.Unsafe;

public abstract class n {
    public static boolean a(Unsafe unsafe, t future, long offset, s expected, s update) {
        do {
            if (unsafe.compareAndSwapObject(future, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(future, offset) == expected);
        return false;
    }
}
