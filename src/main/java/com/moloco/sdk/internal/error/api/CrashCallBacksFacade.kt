/*
 * Where the crash logger registered by the crash reporting is looked up when a crash comes in.
 */
package com.moloco.sdk.internal.error.api

import com.moloco.sdk.internal.error.crash.CrashLogger

class CrashCallBacksFacade {
    val crashLogger: CrashLogger?
        get() = registered

    companion object {
        @Volatile
        var registered: CrashLogger? = null
    }
}
