/*
 * Declares no members; it serves only as a type that classes implement.
 */
package com.moloco.sdk.internal.error.crash;

public interface CrashReporter {
    void dispatch(Throwable throwable);
}
