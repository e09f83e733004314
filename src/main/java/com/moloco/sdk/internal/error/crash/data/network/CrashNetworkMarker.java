/*
 * Declares an empty interface with no members for implementers to provide.
 */
package com.moloco.sdk.internal.error.crash.data.network;

public interface CrashNetworkMarker {
}
