/*
 * Exposes one shared instance through INSTANCE; the private constructor prevents creating another.
 */
package unnamed;

public final class ConstantsSingleton {
    public static final ConstantsSingleton INSTANCE = new ConstantsSingleton();

    private ConstantsSingleton() {

    }
}
