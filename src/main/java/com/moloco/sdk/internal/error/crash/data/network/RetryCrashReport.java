/*
 * An HttpResult with no state; the int constructor argument is discarded.
 */
package com.moloco.sdk.internal.error.crash.data.network;

public final class RetryCrashReport implements HttpResult {
    public RetryCrashReport(int ignored) {
    }
}
