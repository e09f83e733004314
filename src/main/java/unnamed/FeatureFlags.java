/*
 * Two volatile Boolean flags, null until assigned, shared across threads.
 */
package unnamed;

public final class FeatureFlags {
    public static volatile Boolean enabledFlag;
    public static volatile Boolean loggingFlag;

    static {
        new FeatureFlags();
    }

    private FeatureFlags() {
    }
}
