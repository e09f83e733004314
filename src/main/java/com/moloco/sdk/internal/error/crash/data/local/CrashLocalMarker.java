/*
 * Declares an empty interface with no members, so implementing it adds no behavior.
 */
package com.moloco.sdk.internal.error.crash.data.local;

public interface CrashLocalMarker {
}
