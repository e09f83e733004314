/*
 * Uncaught-exception handler that first tries to save the crash to a file, ignoring any failure
 * there, then passes control to the wrapped handler or ends the process with status 1.
 */
package io.bidmachine

import android.content.Context
import kotlin.system.exitProcess

internal class BidMachineExceptionHandler(
    private val applicationContext: Context,
    private val baseUncaughtExceptionHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        runCatching { throwable.saveCrashToFile(applicationContext) }
        if (baseUncaughtExceptionHandler != null) {
            baseUncaughtExceptionHandler.uncaughtException(thread, throwable)
        } else {
            exitProcess(1)
        }
    }
}
