/*
 * Declares an empty interface that IdentityTransform implements.
 */
package io.bidmachine.rendering.internal.meanbackground;

public interface Transform {}
