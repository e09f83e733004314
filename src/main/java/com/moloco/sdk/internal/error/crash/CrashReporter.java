/*
 * Takes an uncaught throwable from the crash detector.
 */
package com.moloco.sdk.internal.error.crash;

public interface CrashReporter {
    void dispatch(Throwable throwable);
}
