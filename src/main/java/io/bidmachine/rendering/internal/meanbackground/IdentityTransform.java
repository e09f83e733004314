/*
 * Singleton Transform with a private constructor, so INSTANCE is its only instance.
 */
package io.bidmachine.rendering.internal.meanbackground;

public final class IdentityTransform implements Transform {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    private IdentityTransform() {}
}
