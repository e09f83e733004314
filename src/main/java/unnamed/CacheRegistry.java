/*
 * Holds one process-wide ConcurrentHashMap shared through a static field; its key and value types
 * are not fixed here.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheRegistry {

    public static final CacheRegistry instance = new CacheRegistry();
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    private CacheRegistry() {
    }
}
