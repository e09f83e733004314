/*
 * Holds one process-wide AtomicReference, starting at null, that any code can read or swap
 * atomically through its static field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared mutable reference holder for atomic cross-scope reads/writes.
 */
public final class ReferenceHolder {
        public static final ReferenceHolder INSTANCE = new ReferenceHolder();
        public static final AtomicReference reference = new AtomicReference<>(null);

        private ReferenceHolder() {}
    }
