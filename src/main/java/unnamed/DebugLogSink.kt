/*
 * Log sink attached while the remote config's debugMode is on: every level goes to logcat.
 */
package unnamed

import android.util.Log

class DebugLogSink : Logger2 {
    override fun debug(tag: String, message: String) { Log.d(tag, message) }
    override fun info(tag: String, message: String) { Log.i(tag, message) }
    override fun logWarning(tag: String, code: Int, message: String, throwable: Throwable?) { Log.w(tag, "[$code] $message", throwable) }
    override fun logError(tag: String, code: Int, message: String, throwable: Throwable?) { Log.e(tag, "[$code] $message", throwable) }
}
