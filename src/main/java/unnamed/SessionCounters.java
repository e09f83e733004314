/*
 * Process-wide holders. The AtomicLong counters start at zero and allow lock-free updates from any
 * thread.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Process-wide session start time and counters. */
public final class SessionCounters {
    public static final SessionCounters INSTANCE = new SessionCounters();
    /**
     * Taken at class initialization, and useful only for elapsed-time differences.
     */
    public static final long startNanos = System.nanoTime();
    public static final AtomicLong counter = new AtomicLong(0L);
    public static final AtomicLong sequence = new AtomicLong(0L);

    private SessionCounters() {
    }
}
