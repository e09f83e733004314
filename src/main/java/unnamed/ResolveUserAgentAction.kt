/*
 * Decides whether the User-Agent must be fetched again. A non-empty stored value younger than the
 * remotely configured age is kept. Otherwise a fetch starts with the application context and the
 * stored value.
 */
package unnamed

import android.content.Context

class ResolveUserAgentAction(
    val context: Context
) {
    suspend operator fun invoke() {
        val appContext = context.applicationContext
        if (context !== appContext) {
            VelocityLogger.logInfo("UserAgentProvider", "resolveUserAgent: substituting applicationContext to avoid Activity leak")
        }
        // The default of 168 hours is one week.
        val maxAgeHours = RemoteConfig.instance.getLong("userAgentRefreshHours", 168L)
        val stored = SdkPreferences.getString("velocity_user_agent")
        val fetchedAtMs = SdkPreferences.preferences?.getLong("velocity_user_agent_fetched_at_ms", 0L) ?: 0L
        // The stored User-Agent is still fresh, so no new fetch is started.
        if (TimeUtils.isWithinHours(maxAgeHours, fetchedAtMs) && !stored.isNullOrEmpty()) {
            // The shared in-progress flag is cleared, since no fetch runs.
            UserAgentProvider.fetchInProgress.set(false)
            return
        }
        UserAgentProvider.fetchUserAgent(appContext, stored ?: "")
    }
}
