/*
 * Provides the process-wide session id string; creation and rotation take the same lock, so a lazy
 * first read and an explicit rotation cannot interleave.
 */
package unnamed;

import java.util.UUID;

/**
 * Tiny holder for the current SDK session id.
 *
 * The id is lazily created on first access and persists until [newSessionId] is called explicitly.
 */
public final class SessionIdHolder {

    public static final SessionIdHolder instance = new SessionIdHolder();

    // Internal sync object for session id creation/rotation.
    public static final Object lock = new Object();
    public static volatile String sessionId;

    private SessionIdHolder() {
    }

    /**
     * Creates and stores a new session id.
     */
    public static String newSessionId() {
        synchronized (lock) {
            String newId = UUID.randomUUID().toString();
            sessionId = newId;
            return newId;
        }
    }

    /**
     * Returns existing session id or creates one lazily.
     */
    public static final String getSessionId() {
        // This is double-checked locking. The volatile read serves the common case without a lock,
        // and the second read under the lock stops two first callers from generating different
        // ids. newSessionId re-enters the same monitor, which Java allows.
        String current = sessionId;
        if (current != null) {
            return current;
        }

        synchronized (lock) {
            current = sessionId;
            return current != null ? current : newSessionId();
        }
    }
}
