/*
 * Routes all work through one shared MainThreadHandler: post hands a Runnable to its execute, and
 * deliver wraps the consumer and value in a task posted the same way.
 */
package io.bidmachine.util;

import androidx.annotation.Nullable;

import io.bidmachine.util.taskmanager.handler.MainThreadHandler;

/**
 * Dispatches runnables and consumer callbacks through a shared handler.
 */
public final class UiDispatcher {
    public static final UiDispatcher INSTANCE = new UiDispatcher();

    private UiDispatcher() {
    }

    public static final MainThreadHandler handler = new MainThreadHandler();

    public static void post(Runnable runnable) {
        handler.execute(runnable);
    }

    public static void deliver(Object value, @Nullable ValueConsumer consumer) {
        // A null consumer makes this call a no-op, so callers may pass optional callbacks.
        if (consumer == null) {
            return;
        }
        // The task built from 23, consumer and value is what gets posted to the handler.
        UiDispatcher.post(new io.bidmachine.media3.exoplayer.analytics.i(23, consumer, value));
    }
}
