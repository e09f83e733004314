/*
 * A class with a single shared instance and no fields or methods of its own.
 */
package com.moloco.sdk.internal.error.crash.delivery;

public final class CrashDeliveryRegistry {
    public static final CrashDeliveryRegistry INSTANCE = new CrashDeliveryRegistry();
}
