/*
 * Turns crashes saved by the exception handler into tracking events. reportAndInit launches a
 * background job that either uploads and deletes crash files left by earlier runs or, with
 * tracking off, removes the whole crash directory. It then installs the handler that writes new
 * files for the next run. Files on disk are the only hand-off between a crashing process and a
 * later one.
 */
package io.bidmachine

import android.content.Context
import io.bidmachine.protobuf.SdkCrashSignalConfig
import io.bidmachine.util.CoroutineDispatchers
import io.bidmachine.utils.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicBoolean

internal object CrashTracker {
    private val dispatchers = CoroutineDispatchers.DEFAULT
    private val scope = CoroutineScope(dispatchers.defaultDispatcher + SupervisorJob())
    private val crashTrackerStarted = AtomicBoolean(false)
    private val crashDirMutex = Mutex()

    @JvmStatic
    fun reportAndInit(context: Context, crashSignalConfig: SdkCrashSignalConfig) {
        val applicationContext = context.applicationContext
        scope.launch {
            crashDirMutex.withLock {
                runCatching {
                    if (crashSignalConfig.crashTrackingEnabled) {
                        reportPendingCrashes(applicationContext)
                    } else {
                        applicationContext.crashDir().deleteRecursively()
                    }
                }
            }
        }
        if (crashSignalConfig.crashTrackingEnabled) {
            // compareAndSet installs the handler once per process, so repeated calls don't wrap
            // the handler inside itself.
            if (crashTrackerStarted.compareAndSet(false, true)) {
                runCatching {
                    val handler = Thread.getDefaultUncaughtExceptionHandler()
                    Thread.setDefaultUncaughtExceptionHandler(
                        BidMachineExceptionHandler(applicationContext, handler),
                    )
                }
            }
        }
    }

    private fun trackCrash(parameters: Map<String, String>) {
        BidMachineTrackingObject().trackEvent(
            TrackEventType.CrashReport,
            parameters["startMs"]?.toLongOrNull() ?: 0,
            parameters["finishMs"]?.toLongOrNull() ?: 0,
            null,
            null,
            ErrorInfo.create(
                parameters["message"] ?: "Exception",
                parameters["extendedMessage"] ?: "Unknown",
            )
        )
    }

    fun reportPendingCrashes(applicationContext: Context) {
        applicationContext.crashFiles().forEach { file ->
            if (file.isFile) {
                val text = try {
                    file.readText()
                } catch (e: Throwable) {
                    null
                }
                // A file is deleted only after its event has reached trackCrash, and an unreadable
                // file stays for a later run.
                text?.parseCrash()?.also { trackCrash(it) }
                    ?.let { file.delete() }
            }
        }
    }
}
