/*
 * Decides whether a cached value fetched at a given time is still fresh.
 */
package unnamed

internal object RefreshPolicy {
    /** True when a value was fetched (a non-zero time) less than [hours] ago. */
    fun isWithinRefreshWindow(hours: Long, fetchedAtMs: Long): Boolean =
        fetchedAtMs > 0L && System.currentTimeMillis() - fetchedAtMs < hours * 3_600_000L
}
