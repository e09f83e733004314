/*
 * An HttpResult carrying one nullable Long, set once in the constructor and kept in a final field.
 */
package com.moloco.sdk.internal.error.crash.data.network;

import org.jetbrains.annotations.Nullable;

public final class CrashUploadResult implements HttpResult {
    public final Long value;

    public CrashUploadResult(@Nullable Long value) {
        this.value = value;
    }
}
