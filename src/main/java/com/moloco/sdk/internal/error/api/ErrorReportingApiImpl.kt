/*
 * Logs an SDK crash and passes the throwable to a crash logger that is fetched on demand. The
 * provider is called on every onCrash, so the logger is looked up when the crash happens, not when
 * this object is built.
 */
package com.moloco.sdk.internal.error.api

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.crash.CrashLogger
import com.moloco.sdk.internal.services.ServiceHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport

internal class ErrorReportingApiImpl(
    private val service: ServiceHolder,
    private val persistentTransport: PersistentTransport,
    private val crashInfoProvider: () -> CrashLogger? = {
        CrashCallBacksFacade().crashLogger
    },
) : ErrorApi {
    private val tag = "ErrorReportingApi"

    fun onCrash(throwable: Throwable) {
        MolocoLogger.error(tag, "SDK Crashed", throwable)
        // Crash reporting is skipped when no crash logger is available.
        crashInfoProvider()?.onCrash(throwable)
    }
}
