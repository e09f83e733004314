/*
 * Counts runs with an AtomicInteger, so concurrent callers each see a distinct decremented value.
 */
package io.bidmachine.rendering.utils;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the wrapped action once this runnable has been run {@code count} times,
 * and on every run after that.
 */
public final class CountdownRunnable implements Runnable {
    public final Runnable action;
    public final AtomicInteger remaining;

    public CountdownRunnable(int count, @NotNull Runnable action) {
        action.getClass();
        this.action = action;
        this.remaining = new AtomicInteger(count);
    }

    @Override
    public final void run() {
        // With a count of 3, runs one and two leave 2 and 1 and return; run three reaches 0 and
        // fires action, as does every later run. A count of 0 or 1 fires on the first run.
        if (this.remaining.decrementAndGet() > 0) {
            return;
        }
        this.action.run();
    }
}
