/*
 * Installs the SDK's crash detection.
 */
package com.moloco.sdk.internal.error.crash

interface CrashDetectorApi {
    fun install()
}
