/*
 * Base for sources of advertising data: subclasses fetch it from a Context and may throw
 * IOException or return null.
 */
package io.bidmachine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdvertisingIdProvider {

    @NonNull
    public final AtomicBoolean initialized = new AtomicBoolean(true);

    @Nullable
    public abstract AdvertisingDataManager.AdvertisingData fetchAdvertisingData(@NonNull Context context) throws IOException;
}
