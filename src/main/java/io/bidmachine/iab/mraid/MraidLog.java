/*
 * Holds one shared Logger2 whose filter compares each priority with the mutable logLevel. Its
 * static helpers pass a tag, a message source and a throwable to Logger2.logWithDefaults at DEBUG
 * or ERROR priority.
 */
package io.bidmachine.iab.mraid;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.util.log.Logger2;

import kotlin.jvm.functions.Function0;

public final class MraidLog {

    public final static Logger2 logger = new Logger2("MraidLog") {
        @Override
        public final boolean isLoggable(int priority) {
            // logLevel is read on every call, so a change to it takes effect at once. With the
            // default ERROR (6), a DEBUG call (3) fails 3 >= 6 and is dropped.
            return priority >= logLevel;
        }
    };

    public static int logLevel = Log.ERROR;

    // The last argument is the mask of arguments left at their defaults:
    // 8 leaves the throwable unset, 4 leaves the message unset.
    public static void debug(@NonNull String tag, @NonNull String msg, Object... args) {
        Logger2.logWithDefaults(logger, Log.DEBUG, tag, new FormatStringLambda(msg, args), null, 8);
    }

    /**
     * The tag comes after the message here, the reverse of debug. The Function0 is passed on as
     * given.
     */
    public static void debugLazy(@NonNull Function0 lazyMsg, @NonNull Object tag) {
        Logger2.logWithDefaults(logger, Log.DEBUG, tag, lazyMsg, null, 8);
    }

    public static void errorFormatted(@NonNull String tag, @NonNull String msg, Object... args) {
        Logger2.logWithDefaults(logger, Log.ERROR, tag, new FormatStringLambdaTwo(msg, args), null, 8);
    }

    /**
     * Only the throwable is logged, at ERROR priority, with no message supplied.
     */
    public static void logException(@NonNull Object tag, @Nullable Throwable th) {
        Logger2.logWithDefaults(logger, Log.ERROR, tag, null, th, 4);
    }

    private MraidLog() {
    }
}
