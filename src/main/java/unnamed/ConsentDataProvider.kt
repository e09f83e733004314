/*
 * Reads the IAB TCF consent values that a consent platform stores in the app's default
 * shared preferences.
 */
package unnamed

import android.content.Context

internal object ConsentDataProvider {

    data class ConsentData(
        val gdprApplies: Boolean?,
        val tcString: String?,
        val tcAdditional: String?,
    )

    /** The string stored under [key], or null when it is absent or cannot be read. */
    fun readPreferenceString(context: Context, key: String, label: String): String? =
        try {
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).getString(key, null)
        } catch (e: Exception) {
            VelocityLogger.logError("ConsentDataProvider", "Failed to read $label: ${e.message}", e)
            null
        }
}
