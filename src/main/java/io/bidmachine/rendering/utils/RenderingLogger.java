/*
 * Adapts the Logger interface to Logger2 and logs only while Logger2.enabled is set. Verbose and
 * info messages go through logDebug with the error flag off, and logError sets it on.
 */
package io.bidmachine.rendering.utils;

import io.bidmachine.util.log.Logger;

import kotlin.jvm.functions.Function0;

public final class RenderingLogger implements Logger {

    /**
     * The message supplier is invoked only when logging is enabled, so building the text costs
     * nothing when logging is off.
     */
    public static void logDebug(Function0 messageGetter, Object marker) {
        if (!io.bidmachine.Logger2.enabled) {
            return;
        }
        if (marker == null) {
            io.bidmachine.Logger2.log(null, (String) messageGetter.invoke(), false);
        } else {
            io.bidmachine.Logger2.log(marker, (String) messageGetter.invoke(), false);
        }
    }

    @Override
    public void logVerbose(Function0 messageGetter, Object marker) {
        logDebug(messageGetter, marker);
    }

    @Override
    public void logInfo(Function0 messageGetter, Object marker) {
        messageGetter.getClass();
        logDebug(messageGetter, marker);
    }

    @Override
    public void logError(Function0 messageGetter, Object marker) {
        if (!io.bidmachine.Logger2.enabled) {
            return;
        }
        if (marker == null) {
            io.bidmachine.Logger2.log(null, (String) messageGetter.invoke(), true);
        } else {
            io.bidmachine.Logger2.log(marker, (String) messageGetter.invoke(), true);
        }
    }
}
