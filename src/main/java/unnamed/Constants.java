/*
 * Provides one shared instance; the private constructor stops any other from being created.
 */
package unnamed;

public final class Constants {
    public static final Constants INSTANCE = new Constants();

    private Constants() {}
}
