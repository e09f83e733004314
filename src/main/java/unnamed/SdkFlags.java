/*
 * The initialized flag starts false and nothing here sets it; INSTANCE is the only object the
 * private constructor allows.
 */
package unnamed;

/** Process-level flag holder. */
public final class SdkFlags {
    /** Volatile so a write is visible across threads. */
    public static volatile boolean initialized;

    public static final SdkFlags INSTANCE = new SdkFlags();

    private SdkFlags() {}
}
