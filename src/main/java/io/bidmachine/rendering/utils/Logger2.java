/*
 * Implements LogHandler so that debug and info share logMessage, while error repeats the same
 * steps but passes true as the final argument. Every path returns early unless the static a_4 flag
 * is set, and only then invokes the message supplier.
 */
package io.bidmachine.rendering.utils;

import io.bidmachine.util.log.LogHandler;

import kotlin.jvm.functions.Function0;

public final class Logger2 implements LogHandler {
    @Override
    public final void debug(Object tag, Function0 message) {
        logMessage(tag, message);
    }

    @Override
    public final void error(Object tag, Function0 message) {
        if (!com.facebook.appevents.ml.f.a_4) {
            return;
        }

        // The supplier's result is cast to String, so a supplier returning another type throws
        // ClassCastException here.
        String log = (String) message.invoke();

        if (tag != null) {
            com.facebook.appevents.ml.f.e(tag, log, true);
        } else {
            com.facebook.appevents.ml.f.e(null, log, true);
        }
    }

    @Override
    public final void info(Object tag, Function0 message) {
        logMessage(tag, message);
    }

    public static void logMessage(Object tag, Function0 message) {
        if (!com.facebook.appevents.ml.f.a_4) {
            return;
        }

        String log = (String) message.invoke();

        if (tag != null) {
            com.facebook.appevents.ml.f.e(tag, log, false);
        } else {
            com.facebook.appevents.ml.f.e(null, log, false);
        }
    }


}
