/*
 * Keeps one SharedPreferences file, BidMachinePref, opened on first use and reused after that,
 * plus helpers to read an optional long and save a session count.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.bidmachine.internal.PrefsLock;
import io.bidmachine.util.MathUtils;

public abstract class PrefsStore {

    public static final PrefsLock prefsLock = new PrefsLock();

    public static SharedPreferences preferences;

    @SuppressWarnings("SameParameterValue")
    public static Long getLongOrNull(@NonNull SharedPreferences preferences, @NonNull String key) {
        long value = preferences.getLong(key, -1L);
        return value != -1L ? value : null;
    }

    public static SharedPreferences getPreferences(Context context) {
        // Only the first call's context opens the file; later calls return the same instance
        // whatever context they pass.
        if (preferences == null) {
            preferences = context.getSharedPreferences("BidMachinePref", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void setIfvSessionCount(Context context, int sessionCount) {
        SharedPreferences preferences = getPreferences(context);
        int baseValue = MathUtils.ZERO;
        // Negative counts are clamped to 0 before being passed on with the remaining-session-count
        // key, e.g. -3 becomes 0.
        preferences.edit().putInt("bid_machine_ifv_ttl_session_count_remaining", Math.max(sessionCount, 0)).apply();
    }
}
