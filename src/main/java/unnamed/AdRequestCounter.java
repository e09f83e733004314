/*
 * Keeps a per-cache-key request count in a concurrent map, raised by increment and read by
 * getCount.
 */
package unnamed;


import java.util.concurrent.ConcurrentHashMap;

public final class AdRequestCounter {

    public static final AdRequestCounter instance = new AdRequestCounter();

    // Stores request counters by cache key.
    // ConcurrentHashMap allows safe access and updates from multiple threads.
    public static final ConcurrentHashMap<String, Integer> counters = new ConcurrentHashMap<>();

    private AdRequestCounter() {
    }

    // Updates the request count for the given cache key
    public static void increment(String cacheKey) {
        // Merge counter:
        // - If key is missing: store value 2
        // - If key exists: the merge function raises the stored value by one
        // ConcurrentHashMap.merge runs atomically per key, so concurrent increments on one key are
        // not lost. A key never incremented reads as 1, and its first increment stores 2.
        counters.merge(cacheKey, 2, (current, first) -> current + 1);
    }

    // Returns current request count for given cache key, defaulting to 1 when missing.
    public static int getCount(String cacheKey) {
        return counters.getOrDefault(cacheKey, 1);
    }
}
