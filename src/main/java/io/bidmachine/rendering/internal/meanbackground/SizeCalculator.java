/*
 * Declares an empty interface that ScaledSizeCalculator implements.
 */
package io.bidmachine.rendering.internal.meanbackground;

public interface SizeCalculator {}
