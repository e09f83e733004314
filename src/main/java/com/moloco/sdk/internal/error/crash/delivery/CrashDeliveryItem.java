/*
 * A DeliveryResult holding one nullable Long, fixed at construction in a final field.
 */
package com.moloco.sdk.internal.error.crash.delivery;

import org.jetbrains.annotations.Nullable;

public final class CrashDeliveryItem implements DeliveryResult {
    public final Long value;

    public CrashDeliveryItem(@Nullable Long value2) {
        this.value = value2;
    }

    @Override
    public String toString() {
        return "RateLimited(" + value + ")";
    }
}
