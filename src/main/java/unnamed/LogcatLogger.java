/*
 * Sends debug and info messages to Android's logcat under the given tag.
 */
package unnamed;

import android.util.Log;

public final class LogcatLogger implements Logger2 {
    @Override
    public final void debug(String s, String s2) {
        // Throws NullPointerException at once if the message is null.
        s2.getClass();
        Log.i(s, s2);
    }

    @Override
    public final void info(String s, String s2) {
        Log.d(s, s2);
    }

    @Override
    public final void logWarning(String s, int i, String s2, Throwable th) {
    }

    @Override
    public final void logError(String s, int i, String s2, Throwable th) {
        s2.getClass();
    }
}
