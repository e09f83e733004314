/*
 * Receives a crash found in the SDK's code.
 */
package com.moloco.sdk.internal.error.crash;

public interface CrashLogger {
    void onCrash(Throwable throwable);
}
