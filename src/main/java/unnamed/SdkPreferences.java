/*
 * Reads and writes string and long values through a static volatile SharedPreferences that code
 * outside this class must assign; until it is assigned, reads return null and writes are dropped.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Thin wrapper around [SharedPreferences] for simple key/value persistence.
 */
public final class SdkPreferences {

    public static final SdkPreferences instance = new SdkPreferences();

    public static volatile SharedPreferences preferences;

    private SdkPreferences() {
    }

    public static String getString(String key) {
        // The volatile field is read once into a local, so the null check and the use see the same
        // object even if the field is reassigned concurrently.
        SharedPreferences prefs = preferences;
        return prefs != null ? prefs.getString(key, null) : null;
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = preferences;
        if (prefs == null) return;

        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) return;

        SharedPreferences.Editor updated = editor.putString(key, value);
        if (updated != null) {
            // apply() updates memory at once and writes to disk asynchronously, so no write
            // failure reaches this method.
            updated.apply();
        }
    }

    public static void setUserAgentFetchedAt(long timestampMs) {
        SharedPreferences prefs = preferences;
        if (prefs == null) return;

        SharedPreferences.Editor editor = prefs.edit();
        if (editor == null) return;

        SharedPreferences.Editor updated = editor.putLong("velocity_user_agent_fetched_at_ms", timestampMs);
        if (updated != null) {
            updated.apply();
        }
    }
}
