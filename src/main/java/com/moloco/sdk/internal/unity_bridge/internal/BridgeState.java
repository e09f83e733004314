/*
 * Keeps the ads loaded through the Unity bridge in a concurrent map, and builds a Handler bound to
 * the calling thread's Looper.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.os.Handler;
import android.os.Looper;

public final class BridgeState {
    /**
     * Keyed by ad unit id; a successful load puts its ad here, so a later load for the same unit
     * replaces the earlier entry.
     */
    public final io.ktor.util.collections.ConcurrentMap loadedAds;

    public BridgeState() {
        this.loadedAds = new io.ktor.util.collections.ConcurrentMap();
    }

    public static Handler createMainHandler() {
        Looper myLooper = Looper.myLooper();
        if (myLooper != null) {
            return new Handler(myLooper);
        }
        // Reports that the current thread has no prepared Looper.
        return null;
    }
}
