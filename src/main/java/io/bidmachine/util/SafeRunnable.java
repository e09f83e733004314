/*
 * Base for actions that must not throw out of run(), such as the view visibility and
 * layout-parameter actions.
 */
package io.bidmachine.util;

import androidx.annotation.NonNull;

/**
 * {@link Runnable} that runs {@link #perform()} and passes any throwable
 * to {@link #onError(Throwable)}; nothing is rethrown from {@link #run()}.
 */
public interface SafeRunnable extends Runnable {

    void perform();

    /**
     * The default ignores the error; override it to log or react to failures from perform().
     */
    default void onError(@NonNull Throwable error) {
    }

    @Override
    default void run() {
        try {
            perform();
        } catch (Throwable e) {
            // Errors thrown by the error handler are ignored as well.
            try {
                onError(e);
            } catch (Throwable ignored) {
            }
        }
    }
}
