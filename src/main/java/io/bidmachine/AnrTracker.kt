/*
 * Reports at most one ANR from the previous session at each start-up. initAndReport stores the
 * current start time in preferences and passes the previously stored value to
 * reportHistoricalAnrs. That method reads recent process exit records on a background coroutine
 * and sends the earliest ANR newer than that value to trackAnr. The stored start time is the only
 * state shared between runs. Writing 0 when tracking is off makes the next enabled run skip
 * reporting.
 */
package io.bidmachine

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import io.bidmachine.protobuf.SdkCrashSignalConfig
import io.bidmachine.util.CoroutineDispatchers
import io.bidmachine.utils.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal object AnrTracker {

    private val dispatchers = CoroutineDispatchers.DEFAULT
    /**
     * SupervisorJob keeps one failed report from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(dispatchers.defaultDispatcher + SupervisorJob())

    @JvmStatic
    fun initAndReport(context: Context, crashSignalConfig: SdkCrashSignalConfig) {
        val applicationContext = context.applicationContext
        if (crashSignalConfig.anrTrackingEnabled) {
            // Read this before the write below, or the previous session's start would be
            // overwritten.
            val lastSessionStart = PrefsStore.getPreferences(applicationContext).getLong(KEY_LAST_SESSION_START, 0L)
            val sessionStart = System.currentTimeMillis()

            PrefsStore.getPreferences(applicationContext).edit().putLong(KEY_LAST_SESSION_START, sessionStart).apply()
            reportHistoricalAnrs(applicationContext, lastSessionStart)
        } else {
            PrefsStore.getPreferences(applicationContext).edit().putLong(KEY_LAST_SESSION_START, 0).apply()
        }
    }

    private fun trackAnr(message: String?, startMs: Long, finishMs: Long) {
        BidMachineTrackingObject().trackEvent(
            TrackEventType.AnrReport,
            startMs,
            finishMs,
            null,
            null,
            ErrorInfo.create(message ?: "ANR", null),
        )
    }

    fun reportHistoricalAnrs(applicationContext: Context, lastSessionStart: Long) {
        // Exit reasons are only available from Android R, and without a known previous start there
        // is no window to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || lastSessionStart <= 0L) return
        val activityManager = try {
            applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        } catch (e: Throwable) {
            null
        } ?: return
        scope.launch {
            runCatching {
                val historicalAnr = activityManager.getHistoricalProcessExitReasons(applicationContext.packageName, 0, 10)
                    .sortedBy { it.timestamp }
                    .firstOrNull {
                        // For example, a last start of 1000 and ANR records at 900, 1500 and 2000
                        // report only 1500, covering 1000 to 1500.
                        it.reason == ApplicationExitInfo.REASON_ANR &&
                                it.timestamp > lastSessionStart
                    }
                historicalAnr?.let { trackAnr(it.description, lastSessionStart, it.timestamp) }
            }
        }
    }

    private const val KEY_LAST_SESSION_START = "anr_tracker_start_time"
}
