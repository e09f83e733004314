/*
 * Debug settings: the remote config's debugMode switch, and the server address for runs on a
 * developer machine (system property io.meltavan.sdk.serverUrl; unset in production).
 */
package unnamed

object DebugSettings {
    @JvmField
    @Volatile
    var enabled: Boolean = false

    val serverUrl: String?
        get() = System.getProperty("io.meltavan.sdk.serverUrl")
}
