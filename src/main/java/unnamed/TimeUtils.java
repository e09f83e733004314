/*
 * Tells whether a timestamp lies within the last given number of hours.
 */
package unnamed;

public final class TimeUtils {
    public static final TimeUtils INSTANCE = new TimeUtils();

    public static boolean isWithinHours(long hoursLimit, long timestampInMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        Long limitMillis = null;

        // A limit of zero or below means no timestamp can qualify.
        if (hoursLimit <= 0L) {
            return false;
        }

        try {
            // An overflow here leaves the limit null, so the call returns false instead of
            // comparing against a wrapped value.
            limitMillis = Math.multiplyExact(hoursLimit, 3_600_000L);
        } catch (ArithmeticException ignored) {
        }

        if (limitMillis == null) {
            return false;
        }

        long millis = limitMillis;

        long elapsed = currentTimeMillis - timestampInMillis;
        // With a limit of 2 hours, 7,200,000 ms, a timestamp one hour old gives 3,600,000 and
        // returns true; a future timestamp gives a negative value and returns false.
        return (0L <= elapsed) && (elapsed < millis);
    }

    private TimeUtils() { }
}
