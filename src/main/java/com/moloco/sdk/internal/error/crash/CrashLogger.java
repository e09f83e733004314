/*
 * No methods are declared; implementers need to supply nothing beyond the type.
 */
package com.moloco.sdk.internal.error.crash;

public interface CrashLogger {
    void onCrash(Throwable throwable);
}
