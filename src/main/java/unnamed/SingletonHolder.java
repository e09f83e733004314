/*
 * Holds one eagerly created, stateless instance behind a private constructor.
 */
package unnamed;

public final class SingletonHolder {
    public static final SingletonHolder instance = new SingletonHolder();

    private SingletonHolder() {
    }
}
