/*
 * Stateless singleton: the private constructor leaves INSTANCE as the only instance.
 */
package io.bidmachine.rendering.utils;

public final class EmptyHolder {
    public static final EmptyHolder INSTANCE = new EmptyHolder();

    private EmptyHolder() {
    }
}
