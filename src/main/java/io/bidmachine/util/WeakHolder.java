/*
 * Holds one static, mutable WeakReference shared process-wide; it starts as null.
 */
package io.bidmachine.util;

import java.lang.ref.WeakReference;

public final class WeakHolder {
    public static final WeakHolder INSTANCE = new WeakHolder();

    private WeakHolder() {
    }

    public static WeakReference<?> reference;
}
