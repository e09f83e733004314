/*
 * Implementers put their logic in onValue; callers use execute, which never throws.
 */
package io.bidmachine.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * {@link ValueConsumer} that passes any throwable from {@link #onValue(Object)}
 * to {@link #onError(Throwable)}; nothing is rethrown.
 */
public interface ErrorHandlingConsumer extends ValueConsumer {

    void onValue(@Nullable Object value);

    /**
     * The default does nothing, so unless it is overridden, failures from onValue are silently
     * dropped.
     */
    default void onError(@NonNull Throwable error) {
    }

    @Override
    default void execute(@Nullable Object value) {
        try {
            onValue(value);
        } catch (Throwable e) {
            // Errors thrown by the error handler are ignored as well.
            try {
                onError(e);
            } catch (Throwable ignored) {
            }
        }
    }
}
