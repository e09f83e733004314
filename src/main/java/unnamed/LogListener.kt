/*
 * Registered with RemoteConfig; holds the debug log sink that the debugMode switch attaches.
 */
package unnamed

class LogListener {
    @JvmField
    var debugSink: DebugLogSink? = null
}
