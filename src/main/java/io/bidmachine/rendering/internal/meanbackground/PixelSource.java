/*
 * Declares an empty interface that PixelReader implements.
 */
package io.bidmachine.rendering.internal.meanbackground;

public interface PixelSource {}
