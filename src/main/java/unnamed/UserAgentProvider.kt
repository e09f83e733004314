/*
 * Provides the default WebView User Agent with a bounded wait, and caches each non-empty value in
 * SdkPreferences along with its fetch time. The loader and the scope are replaceable vars, so both
 * the load step and the coroutine scope can be swapped. fetchUserAgent clears fetchInProgress on
 * every outcome, while setting the flag is left to callers.
 */
package unnamed

import android.content.Context
import android.webkit.WebSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

internal object UserAgentProvider {

    // Loads the default User Agent on the main thread.
    @Volatile
    var userAgentLoader: suspend (Context) -> String? = { context ->
        withContext(Dispatchers.Main) {
            WebSettings.getDefaultUserAgent(context)
        }
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings launched in this
     * scope.
     */
    @Volatile
    var scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // Marks a User Agent fetch as running; cleared when fetchUserAgent finishes.
    val fetchInProgress = AtomicBoolean(false)

    /**
     * Returns the default User Agent, loaded on the main thread and bounded to
     * 2 seconds. A loaded value is cached in [SdkPreferences] under
     * `velocity_user_agent`; on null, empty, timeout, cancellation or any other
     * failure [fallbackUserAgent] is returned.
     */
    suspend fun fetchUserAgent(context: Context, fallbackUserAgent: String): String {
        try {
            // After 2000 ms, withTimeout cancels the loader and throws
            // TimeoutCancellationException, which the first catch below handles.
            val fetched = withTimeout(2000L) {
                userAgentLoader(context)
            }
            if (fetched.isNullOrEmpty()) {
                VelocityLogger.logInfo(
                    "UserAgentProvider",
                    "WebSettings.getDefaultUserAgent returned ${if (fetched == null) "null" else "an empty string"}; using cached value if any"
                )
            } else {
                cacheUserAgent(fetched)
                return fetched
            }
        } catch (e: TimeoutCancellationException) {
            VelocityLogger.logInfo(
                "UserAgentProvider",
                "User Agent fetch timed out (>2000ms) — main thread may be busy; using cached value if any"
            )
        } catch (e: CancellationException) {
            VelocityLogger.logInfo("UserAgentProvider", "User Agent fetch cancelled; using cached value if any")
        } catch (e: Throwable) {
            VelocityLogger.logInfo("UserAgentProvider", "WebSettings.getDefaultUserAgent threw ${e::class.java.simpleName}; falling back to cached value if any")
        } finally {
            // Always release the flag, regardless of outcome.
            fetchInProgress.set(false)
        }
        // Reached on a null or empty result and on every caught failure; the fallback itself is
        // never written to the cache.
        return fallbackUserAgent
    }

    private fun cacheUserAgent(userAgent: String) {
        SdkPreferences.putString("velocity_user_agent", userAgent)
        // The timestamp is stored in epoch milliseconds next to the cached value.
        SdkPreferences.setUserAgentFetchedAt(System.currentTimeMillis())
    }
}
