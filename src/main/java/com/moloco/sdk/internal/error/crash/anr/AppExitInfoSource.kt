/*
 * Reads OS exit records through AnrReporter: readExitInfos guards the API level and errors, then
 * readHistoricalExitInfos copies each record from k0.k into an ExitInfoRecord with its trace as an
 * unread stream.
 */
package com.moloco.sdk.internal.error.crash.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import java.io.InputStream

/**
 * Reads ApplicationExitInfo records exposed by the OS.
 */
internal class AppExitInfoSource(
    private val context: Context,
    private val sdkVersionProvider: () -> Int = { Build.VERSION.SDK_INT },
) : AnrReporter {
    // Below API level R, as reported by sdkVersionProvider, the system service is never queried.
    override fun readExitInfos(): List<ExitInfoRecord> {
        // Exit records are only available from API 30 on.
        if (sdkVersionProvider() < Build.VERSION_CODES.R) return emptyList()
        // Any Throwable while reading becomes an empty list.
        return try {
            readHistoricalExitInfos()
        } catch (_: Throwable) {
            emptyList()
        }
    }

    fun readHistoricalExitInfos(): List<ExitInfoRecord> {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return emptyList()
        val records = am.getHistoricalProcessExitReasons(null, 0, 0)
        return records.map { info ->
            val descriptionString = info.description
            // A failing trace open only nulls that record's stream; the record itself is kept.
            val traceStream: InputStream? = try {
                info.traceInputStream // may be null
            } catch (_: Throwable) {
                null
            }
            ExitInfoRecord(
                reason = info.reason,
                timestamp = info.timestamp,
                importance = info.importance,
                description = descriptionString,
                traceStream = traceStream,
            )
        }
    }
}
