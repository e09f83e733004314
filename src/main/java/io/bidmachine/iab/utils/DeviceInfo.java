/*
 * The device facts MRAID feature checks read, through the context it holds.
 */
package io.bidmachine.iab.utils;

import android.content.Context;

import androidx.annotation.NonNull;

public final class DeviceInfo {

    @NonNull
    public final Context context;

    public DeviceInfo(@NonNull Context context) {
        this.context = context;
    }
}
