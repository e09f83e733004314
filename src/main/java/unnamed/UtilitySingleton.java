/*
 * Exposes one shared instance through INSTANCE; the private constructor prevents creating any
 * other.
 */
package unnamed;

public final class UtilitySingleton {
    public static final UtilitySingleton INSTANCE = new UtilitySingleton();

    private UtilitySingleton() {

    }
}
