/*
 * Logger2 backed by android.util.Log. Debug and info output is discarded, while warnings and
 * errors go to Log.w and Log.e with the code as a prefix.
 */
package unnamed;

import android.util.Log;

public final class LogcatLogger2 implements Logger2 {
    @Override
    public final void debug(String tag, String message) {
    }

    @Override
    public final void info(String tag, String message) {
    }

    @Override
    public final void logWarning(String tag, int errorCode, String errorMessage, Throwable cause) {
        // Passing the throwable makes Logcat print its stack trace. For example, code 7 with
        // message boom logs "[code: 7] boom".
        if (cause != null) {
            Log.w(tag, "[code: " + errorCode + "] " + errorMessage, cause);
            return;
        }
        Log.w(tag, "[code: " + errorCode + "] " + errorMessage);
    }

    @Override
    public final void logError(String tag, int errorCode, String errorMessage, Throwable cause) {
        if (cause != null) {
            Log.e(tag, "[code: " + errorCode + "] " + errorMessage, cause);
            return;
        }
        Log.e(tag, "[code: " + errorCode + "] " + errorMessage);
    }
}
